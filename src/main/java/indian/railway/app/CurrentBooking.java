/*
 * Lets the user choose a station and lists the trains at it with their current booking
 * availability. The station is typed into an autocomplete field backed by the station array, or
 * taken from a recent-station button that shows the value saved under "stnkey" in the "liveStn"
 * preferences. get_sts fills the field and starts CurrentBookingLoadTask. loadBookings pulls the
 * station code out of the field, posts the request and turns each train into a map in bookings,
 * which setupBookingList binds to the single_cb rows. bookings is shared between the two, so
 * binding must follow loading.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentBooking extends Activity implements TextWatcher {
    JsonClient jsonFetcher = new JsonClient();
    ActionBar actionBar;
    NetworkChecker networkChecker;
    AutoCompleteTextView stationInput;
    /**
     * One HashMap per train with keys matching setupBookingList; rebuilt on each load.
     */
    private ArrayList bookings;
    ProgressBar progressBar;
    SharedPreferences prefs;
    View dialogView;
    String trainJson, trainNum, trainName;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    private Button recentButton;
    String dialogMessage, dialogTitle, dialogButton;

    final void setupBookingList() {
        ListView listView = (ListView) findViewById(R.id.list);
        ListAdapter listAdapter = new SimpleAdapter(this, bookings,
                R.layout.single_cb,
                new String[]{"train_num", "train_name",
                        "destination", "availability", "dep_time"},
                new int[]{R.id.train_num, R.id.train_name,
                        R.id.going_to, R.id.avail, R.id.duration});
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new CurrentTrainClickListener(this));
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Public with a single View argument, the form a layout onClick attribute requires.
     */
    public void clear_actv(View view) {
        stationInput.getText().clear();
    }

    public void get_sts(View view) {
        stationInput.setText(recentButton.getText().toString());
        // Turning focus off and back on drops the field's current focus while keeping it editable
        // afterwards.
        stationInput.setFocusableInTouchMode(false);
        stationInput.setFocusable(false);
        stationInput.setFocusableInTouchMode(true);
        stationInput.setFocusable(true);
        new CurrentBookingLoadTask(this).execute();
    }

    public void loadBookings() {
        // Reads the same view as stationInput by looking it up again.
        String selectedStation = ((AutoCompleteTextView) this.findViewById(R.id.actv)).getText().toString();
        // Default used when the text has no hyphen.
        String stnCode = "CSTM";
        if (selectedStation.contains("-")) {
            // Expects "Name - CODE": "Foo - FOO" gives "FOO". With more hyphens, only the text
            // between the first and the second is used.
            String[] station_info = selectedStation.split("-");
            stnCode = station_info[1].trim();
        }

        bookings = new ArrayList();
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("stn_code", stnCode));
        params.add(new Pair("app_version", "1.0"));
        params.add(new Pair("api_key", ""));
        Log.d("request!", "starting");

        JSONObject json = new JsonClient().makeHttpRequest(getResources().getString(R.string.get_cb), "POST", params);
        Log.e("Response: ", "> " + json);
        try {
            JSONArray trains = json.getJSONArray("trains");
            int len = trains.length();

            for (int i = 0; i < len; i++) {
                JSONObject c = trains.getJSONObject(i);
                String tname = c.getString("train_name");
                String tnum = c.getString("train_num");
                // Prefixes are added here, so the row views show "GOING TO …" and "Dep : …"
                // directly.
                String dest = "GOING TO " + c.getString("destination");
                String avail = c.getString("availability");
                String dep = "Dep : " + c.getString("dep_time");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("train_name", tname);
                map.put("train_num", tnum);
                map.put("destination", dest);
                map.put("availability", avail);
                map.put("dep_time", dep);
                bookings.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.current_booking);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        stationInput = (AutoCompleteTextView) this.findViewById(R.id.actv);
        recentButton = (Button) this.findViewById(R.id.rec1);

        findViewById(R.id.header1).setVisibility(View.GONE);
        findViewById(R.id.recent).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.message).setVisibility(View.GONE);

        // Private preferences; an absent key means no recent station.
        prefs = getSharedPreferences("liveStn", Context.MODE_PRIVATE);
        if (prefs.contains("stnkey")) {
            recentButton.setText(prefs.getString("stnkey", ""));
        } else {
            // With no saved station the recent button is hidden rather than shown empty.
            findViewById(R.id.rec1).setVisibility(View.GONE);
        }

        // The watcher callbacks below are all empty.
        stationInput.addTextChangedListener(this);
        String[] stationList = getResources().getStringArray(R.array.list_of_stations);

        ArrayAdapter<String> adapter = new
                ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, stationList);
        stationInput.setAdapter(adapter);
        // Picking a suggestion is handled by a separate listener that holds this activity.
        stationInput.setOnItemClickListener(new StationSelectListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes explicitly, then the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Do the same thing as when back button pressed
                finish();
                break;
            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isSelected;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
