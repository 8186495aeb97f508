/*
 * Looks up a PNR's booking status on the server and keeps a list of past PNRs from the local
 * database. onCreate builds the screen, opens a writable database that stays open until onDestroy,
 * starts PnrHistoryTask and gives the check and schedule buttons listener classes that receive
 * this activity. fetchPnrStatus posts the request and fills passengers. It also sets responseCode,
 * errorMessage, chartPreparedCode and waitlistCode, and posts PnrDisplayRunnable on success.
 * loadPnrHistory fills pnrItems, which showPnrHistory binds to a list. The show methods touch
 * views directly, while the fetch and load methods pass their UI work to runOnUiThread.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PNRActivity extends Activity {

    /**
     * Set for each passenger in fetchPnrStatus: 1 when the current status starts with "W/L" or
     * "RAC", 2 otherwise. After the loop it holds the value for the last passenger.
     */
    private int waitlistCode;
    /**
     * 1 when the server's chart_prepared value is exactly "N", 2 for any other value.
     */
    private int chartPreparedCode;
    private com.google.android.gms.ads.AdView adView;
    private LinearLayout adContainer;
    private AdManager adHelper;
    String errorMessage;
    Button saveButton,foodButton;
    /**
     * pnrItems holds one map per saved PNR with keys pnr, doj, from_stn and to_stn; savedPnrs
     * starts as an empty list in onCreate.
     */
    private ArrayList pnrItems, savedPnrs;
    String fromStation, toStation, travelDate;
    ActionBar actionBar;
    /**
     * One map per passenger with keys sr, booking_status and current_status, rebuilt from empty on
     * each fetchPnrStatus call.
     */
    private ArrayList passengers;
    private JSONArray passengersJson = null;
    /**
     * 200 on success and the server's own value for 503; it is forced to 500 for a missing reply
     * or any other code. A JSONException leaves it at whatever was last assigned.
     */
    int responseCode;
    TextView msgContent;
    ProgressBar progressBar;
    NetworkChecker networkChecker;
    private SQLiteDatabase database;

    /*
     * Shows the passengers saved in the "passengers" variable in the list view.
     */
    final void showPassengers() {
        ListAdapter passengerAdapter;
        ListView passengerList = (ListView) findViewById(R.id.list);
        // The key and id arrays pair by position, so "sr" fills R.id.passenger and
        // "current_status" fills R.id.current_status.
        passengerAdapter = new SimpleAdapter(PNRActivity.this, passengers, R.layout.pnr_details,
                new String[] { "sr", "booking_status", "current_status" }, new int[] {
                        R.id.passenger, R.id.booked_status, R.id.current_status });
        passengerList.setAdapter(passengerAdapter);
        passengerList.setHorizontalScrollBarEnabled(true);
    }

    /*
     * Loads the saved PNRs from the database into "pnrItems".
     */
    final void loadPnrHistory() {
        TrainDatabase db = new TrainDatabase(this);
        List<PnrRecord> records = db.getWalletsTypeZero();
        pnrItems = new ArrayList();

        // With no records the no-history message is posted to the UI thread, and pnrItems stays an
        // empty list, so showPnrHistory still gets a usable adapter.
        if (records.size() == 0) {
            runOnUiThread(new NoRecentPnrRunnable(PNRActivity.this));
        }

        for (int i = 0; i < records.size(); i++) {
            records.get(i).getId();
            String pnrNumLabel = records.get(i).getPnr();
            String dojLabel = records.get(i).getDoj();
            String fromStnLabel = records.get(i).getFromStn();
            String toStnLabel = records.get(i).getToStn();

            // These keys must match the key array in showPnrHistory, or the rows show nothing for
            // them.
            HashMap map = new HashMap();
            map.put("pnr", pnrNumLabel);
            map.put("doj", dojLabel);
            map.put("from_stn", fromStnLabel);
            map.put("to_stn", toStnLabel);

            pnrItems.add(map);
        }
    }

    final void showPnrHistory() {
        ListAdapter historyAdapter;
        ListView historyList = (ListView) findViewById(R.id.list1);
        // Each key of a pnrItems map fills the view at the same position in the id array, so
        // "from_stn" fills R.id.from.
        historyAdapter = new SimpleAdapter(PNRActivity.this, pnrItems, R.layout.single_wallet,
                new String[] { "pnr", "doj", "from_stn", "to_stn" }, new int[] {
                        R.id.pnr_num, R.id.doj, R.id.from, R.id.to });
        historyList.setAdapter(historyAdapter);
        historyList.setHorizontalScrollBarEnabled(true);

        // Long presses and taps on a saved PNR go to separate handlers, both given this activity.
        historyList.setOnItemLongClickListener(new PnrLongClickListener(PNRActivity.this));

        historyList.setOnItemClickListener(new PnrHistoryClickListener(PNRActivity.this));
    }

    /*
     * Checks if PNR code is correct or not after sending request to server.
     */
    public void fetchPnrStatus() {
        passengers = new ArrayList();
        // The PNR is sent exactly as typed, with no check on length or content.
        String pnrNum = ((EditText) findViewById(R.id.editText1)).getText().toString();
        String readJson = "";
        List<Pair> params = new ArrayList<Pair>();
        final Resources res = getResources();
        params.add(new Pair("pnr", pnrNum));
        params.add(new Pair("app_version", "1.0"));
        params.add(new Pair("api_key", ""));
        ApiClient client = new ApiClient();
        // readJson may be null, which the outer else below treats as a busy server.
        readJson = client.makeServiceCall(res.getString(R.string.pnr), ApiClient.POST, params);
        Log.e("Response: ", "> " + readJson);

        if (readJson != null) {
            try {
                JSONObject jObj = new JSONObject(readJson);
                responseCode = jObj.getInt("response_code");
                String errorCode = jObj.getString("error");
                Log.e("Response code", Integer.toString(responseCode));
                Log.e("error code", errorCode);

                if (responseCode == 200) {
                    String number = jObj.getString("pnr");
                    String getDoj = jObj.getString("doj");
                    String[] dateSplit = getDoj.split("-");
                    // Reverses the three dash-separated parts of doj, so "a-b-c" becomes "c-b-a".
                    // A value with fewer than three parts throws ArrayIndexOutOfBoundsException,
                    // which the JSONException handler does not catch.
                    String doj = (dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0])
                            .toString();
                    String train_num = jObj.getString("train_num");
                    String train_name = jObj.getString("train_name");
                    String trainClass = jObj.getString("class").trim();
                    String chartStat = jObj.getString("chart_prepared");
                    if ("N".equals(chartStat)) {
                        chartPreparedCode = 1;
                    } else {
                        chartPreparedCode = 2;
                    }
                    String from_station = jObj.getJSONObject("from_station").getString("name");
                    String to_station = jObj.getJSONObject("to_station").getString("name");
                    // from_stn repeats from_station's name, and both are passed to
                    // PnrDisplayRunnable.
                    String from_stn = jObj.getJSONObject("from_station").getString("name");
                    passengersJson = jObj.getJSONArray("passengers");

                    for (int i = 0; i < passengersJson.length(); i++) {
                        JSONObject passenger = passengersJson.getJSONObject(i);
                        String srr = "Passenger " + passenger.getString("sr");
                        String book_st = passenger.getString("booking_status");
                        String cur_st = passenger.getString("current_status");

                        // RAC counts as waitlisted here, the same as W/L.
                        if (cur_st.startsWith("W/L") || cur_st.startsWith("RAC")) {
                            waitlistCode = 1;
                        } else {
                            waitlistCode = 2;
                        }

                        HashMap map = new HashMap();
                        Log.d("sr", srr);
                        Log.d("booking_status", book_st);
                        Log.d("current_status", cur_st);
                        map.put("sr", srr);
                        map.put("booking_status", book_st);
                        map.put("current_status", cur_st);

                        passengers.add(map);
                    }

                    Log.d("Train_name", jObj.getString("train_name"));
                    Log.d("Train_No", jObj.getString("train_num"));
                    Log.d("Date", jObj.getString("doj"));
                    Log.d("Chart Status", jObj.getString("chart_prepared"));
                    Log.d("Class", jObj.getString("class"));

                    // Only the 200 branch touches the UI; the other branches just leave
                    // responseCode and errorMessage in fields.
                    runOnUiThread(new PnrDisplayRunnable(PNRActivity.this, number, doj,
                            train_num, from_station, to_station, readJson, from_stn, train_name,
                            chartStat, trainClass));

                } else if (responseCode == 503) {
                    // For 503 the server's error text is kept as it is.
                    errorMessage = errorCode;
                } else {
                    responseCode = 500;
                    errorMessage = "Indian Raiways server is busy. Please try later.";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else {
            responseCode = 500;
            errorMessage = "Indian Railways server is busy. Please try later.";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnr_layout);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        adHelper=new AdManager();
        adView=adHelper.getBannerAd();
        adContainer = (LinearLayout) findViewById(R.id.adcontainer);
        adContainer.addView(adView);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.display).setVisibility(View.GONE);
        msgContent=(TextView)findViewById(R.id.msg_content);
        savedPnrs = new ArrayList();
        TrainDatabase dbHelper = new TrainDatabase(this);
        // Stays open for the activity's life and is closed in onDestroy.
        database = dbHelper.getWritableDatabase();
        // Starts loading the saved PNRs as soon as the screen is built.
        new PnrHistoryTask(PNRActivity.this).execute();
        Button checkPnrButton = (Button) findViewById(R.id.button1);
        Button viewSchButton = (Button) findViewById(R.id.button4);

        viewSchButton.setOnClickListener(new PnrScheduleClickListener(PNRActivity.this));
        checkPnrButton.setOnClickListener(new PnrCheckClickListener(PNRActivity.this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    @Override
    public void onDestroy(){
        // Closes the database opened in onCreate, so nothing may use it after this.
        database.close();
        super.onDestroy();
    }
    @Override
    public void onPause(){
        // Pauses the banner while the screen is not in front.
        adView.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        adView=adHelper.getBannerAd();
        adContainer.addView(adView);
    }

}
