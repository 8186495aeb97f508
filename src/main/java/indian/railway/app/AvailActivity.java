/*
 * Lets the user pick origin, destination, class, quota and date for one train and shows seat
 * availability per date. The train's schedule JSON arrives in the launching intent; it fills both
 * station spinners and, when the intent flags a between-stations search, preselects the stations
 * it names. The class spinner comes from the schedule's colon-separated class list or a fixed
 * default set, and the quota spinner from a fixed list. checkAvailability reads all the inputs,
 * waits for the service reply and leaves rows, status and error text in fields; showAvailability
 * then binds those rows to the list. The shared banner from AdManager is added to the ad container
 * on create and resume and paused on pause.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailActivity extends Activity implements View.OnClickListener {
    private AvailabilityAdapter resultAdapter;
    /**
     * Backing list for the result adapter. It is cleared and refilled in place by
     * checkAvailability, so it must exist before that runs.
     */
    private List resultItems;
    /**
     * Station and quota codes are captured at check time and passed into the adapter by
     * showAvailability.
     */
    private String fromStationCode, toStationCode, classCode1, classCode2, quotaCode;
    private JSONArray routeArray = null;
    private JSONArray unusedArray = null;
    private JSONArray unusedArray2 = null;
    private String classes;
    private LinearLayout adContainer;
    private AdManager adHelper;
    private com.google.android.gms.ads.AdView adView;

    private Spinner fromSpinner, toSpinner, classSpinner, quotaSpinner;
    private Calendar calendar;

    private ArrayList unusedList;
    private ArrayList unusedList2;
    private ArrayList availabilityItems;
    /**
     * Seed values for the date picker; month is zero-based as in Calendar.
     */
    private int year, month, dayOfMonth;

    EditText dateField;
    AvailabilityFetchTask availabilityTask;
    /**
     * runDays is read from the intent only in the between-stations case.
     */
    String trainNumber, trainName, days, errorMessage, runDays;
    /**
     * Result of the last check: 200 for success, 503 for a server-reported error, 500 for any
     * other failure.
     */
    int status;
    boolean trainBetween;
    ProgressBar progressBar;
    ListView resultList;
    ActionBar actionBar;

    NetworkChecker networkChecker;

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerListener(this);

    /**
     * Six fixed quotas; the spinner starts on the first one, GENERAL.
     */
    private void populateQuotaSpinner() {
        List spinnerItems = new ArrayList();

        SpinnerItem item = new SpinnerItem("GN", "GENERAL");
        spinnerItems.add(item);

        item = new SpinnerItem("CK", "TATKAL");
        spinnerItems.add(item);

        item = new SpinnerItem("PT", "PREMIUM TATKAL");
        spinnerItems.add(item);

        item = new SpinnerItem("LD", "LADIES");
        spinnerItems.add(item);

        item = new SpinnerItem("SS", "LOWER BERTH");
        spinnerItems.add(item);

        item = new SpinnerItem("HP", "HANDICAPPED");
        spinnerItems.add(item);

        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        quotaSpinner.setAdapter(dataAdapter);
    }

    /**
     * Fills both station spinners from the schedule. Code 200 fills them, 1 shows the server's
     * "msg", 503 reports an invalid train, and anything else shows a generic error. A JSON error
     * shows the generic error too and leaves the spinners empty.
     */
    private void loadTrainSchedule() {
        // Lists are recreated on each call rather than reused.
        unusedList2 = new ArrayList();
        availabilityItems = new ArrayList();
        int fromPos = 0;
        int toPos = 0;
        Intent intent = getIntent();
        String scheduleJson = intent.getStringExtra("train_json");
        // When true, the intent also carries the station labels to preselect and the run days.
        trainBetween = intent.getBooleanExtra("trainBw", false);
        String startingStn = null;
        String destinationStn = null;
        if (trainBetween) {
            startingStn = intent.getStringExtra("selectedFromStn");
            runDays = intent.getStringExtra("runDays");
            destinationStn = intent.getStringExtra("selectedToStn");
            Log.d("From To", startingStn + " - " + destinationStn);
        }

        Log.d("sch_json", String.valueOf(scheduleJson));

        if (scheduleJson != null) {
            try {
                JSONObject trainJson = new JSONObject(scheduleJson);
                if (trainJson != null) {

                    int responseCode = trainJson.getInt("response_code");

                    Log.e("Response code", Integer.toString(responseCode));

                    if (responseCode == 200) {
                        trainNumber = trainJson.getString("train_num");
                        trainName = trainJson.getString("train_name");
                        days = trainJson.getString("days");
                        // A null class list becomes an empty string, which makes
                        // populateClassSpinner fall back to its default classes.
                        if(!trainJson.isNull("classes")) {
                            classes = trainJson.getString("classes");
                        } else {
                            classes = "";
                        }
                        Log.d("all_classes",classes);
                        // The value is not kept, but a reply without "type" still throws and goes
                        // to the error branch.
                        trainJson.getString("type");
                        routeArray = trainJson.getJSONArray("route");
                        // Default destination is the last stop, e.g. a 12-stop route selects index
                        // 11.
                        int lastIndex = routeArray.length() - 1;

                        /* Spinners stuff */
                        List spinnerItems = new ArrayList();

                        for (int i = 0; i < routeArray.length(); i++) {
                            JSONObject jsonStationdata = routeArray.getJSONObject(i);
                            String nameOfTheStation = jsonStationdata.getString("stn_name");
                            // Builds the label as name minus "Junction" plus " (CODE)". "Foo
                            // Junction" with code "FJ" becomes "Foo  (FJ)" with two spaces, and
                            // the intent's station labels must match this exact text to be
                            // preselected.
                            String nameOfTheStation1 = nameOfTheStation.replace("Junction", "");
                            nameOfTheStation1 += " (";
                            String sStnNum = jsonStationdata.getString("stn_code");
                            nameOfTheStation1 += sStnNum + ")";
                            SpinnerItem item;

                            // If a label appears twice, the later index wins; with no match the
                            // position stays 0, the first stop.
                            if (trainBetween) {
                                if (startingStn.equals(nameOfTheStation1)) {
                                    Log.d("pass 1", "Pos " + i + " " + nameOfTheStation1 + "--" + startingStn);
                                    fromPos = i;
                                }
                                if (destinationStn.equals(nameOfTheStation1)) {
                                    Log.d("pass 2", "Pos " + i + " " + nameOfTheStation1 + "--" + destinationStn);
                                    toPos = i;
                                }
                            }

                            item = new SpinnerItem(sStnNum, nameOfTheStation1);
                            spinnerItems.add(item);
                        }

                        // Called from onCreate on the UI thread, so runOnUiThread runs the updater
                        // at once rather than queuing it.
                        runOnUiThread(new AvailTrainInfoUpdater(this));

                        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                                android.R.layout.simple_spinner_item, spinnerItems);
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // One adapter serves both station spinners, so both list the same stops in
                        // route order.
                        fromSpinner.setAdapter(dataAdapter);
                        toSpinner.setAdapter(dataAdapter);

                        if (trainBetween) {
                            fromSpinner.setSelection(fromPos);
                            toSpinner.setSelection(toPos);
                        } else {
                            fromSpinner.setSelection(0);
                            toSpinner.setSelection(lastIndex);
                        }
                    } else if (responseCode == 1) {
                        String msgString = trainJson.getString("msg");
                        // Response code 1 carries a server message in "msg" that is shown as is.
                        runOnUiThread(new ShowTrainMessage(this, msgString));
                    } else if (responseCode == 503) {
                        runOnUiThread(new ShowInvalidTrainNumber(this));
                    } else {
                        runOnUiThread(new ShowErrorMessage(this));
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                runOnUiThread(new ShowErrorMessage(this));
            }

        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
    }

    /**
     * Splits the colon-separated class list, e.g. "SL:3A" gives items with codes SL and 3A
     * labelled CLASS-SL and CLASS-3A.
     */
    private void populateClassSpinner() {
        List spinnerItems = new ArrayList();
        if(classes!=null && !classes.isEmpty()) {
            String[] cArray = classes.split(":");
            for(int i=0;i<cArray.length;i++) {
                spinnerItems.add(new SpinnerItem(cArray[i], "CLASS-" + cArray[i]));
            }
        } else {
            SpinnerItem item = new SpinnerItem("SL", "CLASS-SL");
            spinnerItems.add(item);

            item = new SpinnerItem("3A", "CLASS-3A");
            spinnerItems.add(item);

            item = new SpinnerItem("2A", "CLASS-2A");
            spinnerItems.add(item);

            item = new SpinnerItem("1A", "CLASS-1A");
            spinnerItems.add(item);

            item = new SpinnerItem("CC", "CLASS-CC");
            spinnerItems.add(item);

            item = new SpinnerItem("FC", "CLASS-FC");
            spinnerItems.add(item);

            item = new SpinnerItem("3E", "CLASS-3E");
            spinnerItems.add(item);

            item = new SpinnerItem("2S", "CLASS-2S");
            spinnerItems.add(item);
        }

        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        classSpinner.setAdapter(dataAdapter);

    }

    /**
     * Builds a fresh adapter on each call using the codes from the last checkAvailability, so it
     * must follow that call.
     */
    final void showAvailability() {
        resultAdapter = new AvailabilityAdapter(this, resultItems, fromStationCode,
                toStationCode, quotaCode);

        resultList.setAdapter(resultAdapter);
    }

    /**
     * Reads the four spinners and the date field, queries the service and leaves its results in
     * resultItems, status and errorMessage for the caller.
     */
    public void checkAvailability() {
        // Cleared before the request, so a failed check leaves no rows from the previous one.
        resultItems.clear();
        TextView trainNumView = (TextView) findViewById(R.id.train_num);
        String trainNum;
        trainNum = trainNumView.getText().toString();

        // Each spinner must have a selection; the station spinners stay empty when the schedule
        // did not load.
        SpinnerItem selfrom = (SpinnerItem) fromSpinner.getSelectedItem();
        fromStationCode = selfrom.getCode();
        SpinnerItem selto = (SpinnerItem) toSpinner.getSelectedItem();
        toStationCode = selto.getCode();
        SpinnerItem selclass = (SpinnerItem) classSpinner.getSelectedItem();
        String classCode = selclass.getCode();

        // The class variable is reused here to hold the quota item.
        selclass = (SpinnerItem) quotaSpinner.getSelectedItem();
        quotaCode = selclass.getCode();

        EditText editText = (EditText) findViewById(R.id.date);
        // Sent exactly as shown in the field, dd-MM-yyyy as set up in onCreate.
        String date = editText.getText().toString();
        unusedList = new ArrayList();

        List<Pair> params = new ArrayList<>();
        params.add(new Pair("api_key", ""));
        params.add(new Pair("app_version", "1.0"));
        params.add(new Pair("class", classCode));
        params.add(new Pair("date", date));
        params.add(new Pair("fscode", fromStationCode));
        params.add(new Pair("tscode", toStationCode));
        params.add(new Pair("quota", quotaCode));
        params.add(new Pair("tnum", trainNum));

        String availJson = new ApiClient().makeServiceCall(getResources().getString(R.string.get_avail), ApiClient.POST, params);
        Log.d("Avail json!", " -->" + availJson);

        if (availJson != null) {
            try {
                String status1, status2, date1;
                JSONObject availReply = new JSONObject(availJson);
                int responseCode = availReply.getInt("response_code");
                if (responseCode == 200) {
                    status = 200;
                    String classname1 = availReply.getString("class_name1");
                    String name2 = availReply.getString("class_name2");
                    // Turns "CLASS-3A" into "3A"; an empty second class name becomes "-".
                    classCode1 = classname1.replace("CLASS-", "");

                    if (name2.isEmpty()) {
                        classCode2 = "-";
                    } else {
                        classCode2 = availReply.getString("class_name2").replace("CLASS-", "");
                    }

                    JSONArray array = availReply.getJSONArray("availability_status");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject arrayinfo = array.getJSONObject(i);
                        date1 = arrayinfo.getString("date");
                        status1 = arrayinfo.getString("class_1");
                        String buttontext1 = "BOOK TRAIN", buttontext2 = "BOOK TRAIN";
                        // A status containing "depart", "not" or "regret" in any case gets a
                        // flight button. "REGRET/WL" gives BOOK FLIGHT, "AVAILABLE 45" gives BOOK
                        // TRAIN.
                        if (status1.toLowerCase().contains("depart") || status1.toLowerCase().contains("not") || status1.toLowerCase().contains("regret")) {
                            buttontext1 = "BOOK FLIGHT";
                        }
                        status2 = arrayinfo.getString("class_2");
                        // An empty second-class status also gets the flight button. This is
                        // checked before the status is replaced with dashes, since "- - -" would
                        // match none of the words.
                        if (status2.isEmpty() || status2.toLowerCase().contains("depart") || status2.toLowerCase().contains("not") || status2.toLowerCase().contains("regret")) {
                            buttontext2 = "BOOK FLIGHT";
                        }
                        if (status2.isEmpty()) {
                            status2 = "- - -";
                        }
                        AvailabilityItem item = new AvailabilityItem();
                        item.setClassLabel1(classCode1);
                        item.setClassLabel2(classCode2);
                        item.setClass1Status(status1);
                        item.setClass2Status(status2);
                        item.setBook1Text(buttontext1);
                        item.setBook2Text(buttontext2);
                        item.setDate(date1);
                        resultItems.add(item);
                    }
                } else if (responseCode == 503) {
                    status = 503;
                    errorMessage = availReply.getString("error");

                } else {
                    status = 500;
                    errorMessage = "Railways Server is little busy. Please try after sometime";
                }

            } catch (JSONException e) {
                e.printStackTrace();
                status = 500;
                errorMessage = "Railways Server is little busy. Please try after sometime";
            }
        } else {
            status = 500;
            errorMessage = "Railways Server is little busy. Please try after sometime";
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
    }

    /**
     * Finishes first, then cancels a still-running fetch, interrupting it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (availabilityTask != null && availabilityTask.getStatus() == AsyncTask.Status.RUNNING) {
            availabilityTask.cancel(true);
        }
    }

    /**
     * Only the date field registers this listener; id 0 leads to onCreateDialog.
     */
    @Override
    public void onClick(View arg0) {
        showDialog(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avail_layout);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        findViewById(R.id.message).setVisibility(View.GONE);

        dateField = (EditText) findViewById(R.id.date);
        resultList = (ListView) findViewById(R.id.list);
        adContainer = (LinearLayout) this
                .findViewById(R.id.adcontainer);
        // A new AdManager per activity; its banner is placed in this screen's ad container.
        adHelper = new AdManager();
        adView = adHelper.getBannerAd();
        adContainer.addView(adView);

        /* Initialize Calendar */
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // Zero-pads day and month. Day 5 with Calendar month 2 gives "05-03-" followed by the
        // year.
        int tmonth = month + 1;
        String sdate = dayOfMonth + "";
        String smonth = tmonth + "";
        int sdaynum = dayOfMonth;
        int smonthnum = month + 1;
        if (sdaynum < 10) {
            sdate = "0" + sdate;
        }
        if (smonthnum < 10) {
            smonth = "0" + smonth;
        }

        dateField.setText(sdate + "-" + smonth + "-" + year);
        dateField.setOnClickListener(this);

        /* Assign spinners */
        fromSpinner = (Spinner) findViewById(R.id.from_list);
        toSpinner = (Spinner) findViewById(R.id.to_list);
        classSpinner = (Spinner) findViewById(R.id.class_list);
        quotaSpinner = (Spinner) findViewById(R.id.quota_list);
        // Created before any availability check, since checkAvailability clears it and
        // AvailabilityAdapter is built on it.
        resultItems = new ArrayList();
        findViewById(R.id.progressBar1).setVisibility(View.GONE);


        /* See what the train schedule has to offer */
        loadTrainSchedule();

        /* populate quota spinner */
        populateQuotaSpinner();

        // Runs after loadTrainSchedule because it reads the class list set there.
        populateClassSpinner();

        /* Refresh the data by clicking this refresh button */
        Button refresh = (Button) findViewById(R.id.btnSts);
        // The refresh button's listener gets this activity so it can reach the fields set here.
        refresh.setOnClickListener(new AvailRefreshClickListener(this));

    }

    /**
     * Any id yields a date picker opened on today's date from the fields set in onCreate.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {

        return new DatePickerDialog(this, dateListener, year, month, dayOfMonth);
    }

    /**
     * Back finishes explicitly and then still passes the key on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Do the same thing as when back button pressed
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity itself pauses.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the banner again on every resume and adds it to this screen's container.
        adView = adHelper.getBannerAd();
        adContainer.addView(adView);
    }
}
