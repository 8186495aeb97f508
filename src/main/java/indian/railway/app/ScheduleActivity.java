/*
 * Shows a train's schedule stop by stop, either fetched from the server or read from JSON passed
 * in the starting intent. The intent's "method" extra picks the source: "1" fetches by train
 * number, and any other value reads "train_json". The value "3" also puts the screen into
 * station-selection mode. fetchSchedule fills stops and posts one of several runnables to the UI
 * thread, chosen by the response code; showStops binds stops to the list. onCreate sets up the ad
 * banner, hides some views and starts ScheduleLoadTask with this activity.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleActivity extends Activity {
    private com.google.android.gms.ads.AdView adView;
    private LinearLayout adContainer;
    private AdManager adHelper;
    /**
     * Static, so the number from the latest fetchSchedule call can be read from other classes and
     * outlives this instance.
     */
    public static String trainNumber;
    /**
     * One map per stop; "code" is stored but is not bound by showStops.
     */
    private ArrayList stops;
    private JSONArray routeJson = null;
    ActionBar actionBar;
    ProgressBar progressBar;
    NetworkChecker networkChecker;

    /*
     * Reads the content of "stops" variable and updates the UI.
     */
    final void showStops() {
        ListAdapter adapter;
        ListView stopList = (ListView) findViewById(R.id.list);
        // Keys and ids pair by position, so "stop_time" fills R.id.duration and "origin" fills
        // R.id.origin.
        adapter = new SimpleAdapter(ScheduleActivity.this, stops,
                R.layout.single_schedule, new String[]{"name", "arrival_time", "departure_time", "stop_time", "distance", "origin"},
                new int[]{R.id.stn_name, R.id.arr_time, R.id.dep_time, R.id.duration, R.id.distance, R.id.origin});
        stopList.setAdapter(adapter);
    }

    /*
     * Fetches the train schedule from server and saves in "stops" variable.
     */
    public void fetchSchedule() {
        stops = new ArrayList();
        String readJson = "";
        Intent in = getIntent();

        // Read from the intent again on each call.
        trainNumber = in.getStringExtra("train_num");
        String source = in.getStringExtra("method");
        Log.e("train_num ", trainNumber);
        List<Pair> params = new ArrayList<Pair>();
        params.add(new Pair("train_num", trainNumber));
        params.add(new Pair("app_version", "1.0"));
        params.add(new Pair("api_key", ""));

        // Any method value other than "1", including null, takes the offline branch, which expects
        // the full response JSON in the "train_json" extra.
        if ("1".equals(source)) {
            ApiClient client = new ApiClient();
            readJson = client.makeServiceCall(getResources().getString(R.string.route), ApiClient.POST, params);
            Log.e("Fetched Json ", "Online " + readJson);
        } else {
            readJson = in.getStringExtra("train_json");
            Log.e("Fetched Json", "Offline " + readJson);
        }
        // A null reply, from the server or from a missing extra, is only logged: stops stays empty
        // and no message is posted.
        if (readJson != null) {
            try {
                JSONObject jObj = new JSONObject(readJson);
                if (jObj != null) {
                    int responseCode = jObj.getInt("response_code");
                    Log.e("Response code", Integer.toString(responseCode));

                    if (responseCode == 200) {
                        String train_num = jObj.getString("train_num");
                        String train_name = jObj.getString("train_name");
                        // The type value is not kept, but a missing "type" key still throws and
                        // reaches the error handler.
                        jObj.getString("type");
                        routeJson = jObj.getJSONArray("route");

                        // The first stop's code becomes the origin copied into every row. An empty
                        // route array makes getJSONObject(0) throw, which also reaches the error
                        // handler.
                        String origin = routeJson.getJSONObject(0).getString("stn_code");
                        for (int i = 0; i < routeJson.length(); i++) {
                            JSONObject stop = routeJson.getJSONObject(i);
                            // Removes the word "Junction" and appends the code. A name "X
                            // Junction" with code "XJ" becomes "X  (XJ)", keeping the space that
                            // came before the removed word.
                            String stnName = stop.getString("stn_name").replace("Junction", "") + " (" + stop.getString("stn_code") + ")";
                            String stnCode = stop.getString("stn_code");
                            String arrivalTime = stop.getString("arrival_time");
                            String departureTime = stop.getString("departure_time");
                            String stopTime = stop.getString("stop_time");
                            String distance = stop.getString("distance");

                            HashMap map = new HashMap();
                            map.put("origin", origin);
                            map.put("name", stnName);
                            map.put("code", stnCode);
                            map.put("arrival_time", arrivalTime);
                            map.put("departure_time", departureTime);
                            map.put("stop_time", stopTime);
                            map.put("distance", distance);
                            stops.add(map);
                        }
                        // Passes the raw JSON along with the train number and name.
                        runOnUiThread(new ScheduleTrainInfoUpdater(this, train_num, readJson, train_name));
                    } else if (responseCode == 1) {
                        String msg = jObj.getString("msg");
                        runOnUiThread(new TrainNumShower(this, msg));

                    } else if (responseCode == 503) {
                        // 503 is reported as an invalid train, while any other code gets the
                        // generic error message.
                        runOnUiThread(new InvalidTrainRunnable(this));
                    } else {
                        runOnUiThread(new ScheduleErrorMessageRunnable(this));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new ScheduleErrorMessageRunnable(this));
            }
        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_result);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        adContainer = (LinearLayout) findViewById(R.id.adcontainer);
        adHelper = new AdManager();
        adView = adHelper.getBannerAd();
        adContainer.addView(adView);

        Intent intent = getIntent();
        String source = intent.getStringExtra("method");
        if ("3".equals(source)) {
            // Station selection mode: one of the listed stations is to be picked.
            setTitle("Select Station");
            findViewById(R.id.liveBtn).setVisibility(View.GONE);
            Toast.makeText(ScheduleActivity.this, "Please select the station", Toast.LENGTH_LONG).show();
        }
        // liveBtn and header1 start hidden in every mode, not only in mode "3".
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.liveBtn).setVisibility(View.GONE);
        findViewById(R.id.header1).setVisibility(View.GONE);

        new ScheduleLoadTask(ScheduleActivity.this).execute();

        Button liveButton = (Button) findViewById(R.id.liveBtn);

        // The listener is attached even though the button starts hidden.
        liveButton.setOnClickListener(new ScheduleLiveTrainClickListener(ScheduleActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
