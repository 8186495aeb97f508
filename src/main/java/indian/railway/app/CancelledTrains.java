/*
 * Lists fully cancelled trains. onCreate hides the message and progress views and starts
 * CancelledTrainsLoadTask. loadCancelledTrains posts a request, and each train in the reply
 * becomes a map of display strings in trainMaps; setupList binds those maps to the single_cancel
 * row layout by key. trainMaps is shared state, so setupList has to run after a load has filled
 * it.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelledTrains extends Activity {

    ActionBar actionBar;
    String dialogMessage, dialogTitle, dialogButton;
    /**
     * One HashMap per train, keyed by the names listed in setupList; replaced on each load.
     */
    private ArrayList trainMaps;
    ProgressBarCircularIndeterminate progressBar;
    private JSONArray trains = null;
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;
    NetworkChecker networkChecker;
    int trainCount;
    ListAdapter listAdapter;
    View dialogView;
    String trainJson, trainNum, trainName;

    /**
     * Rebuilds trainMaps from the service reply. Failures are logged and thrown on to the task,
     * which then reports them.
     */
    final void loadCancelledTrains() {
        trainMaps = new ArrayList();
        try {
            List<Pair> params = new ArrayList<Pair>();
            // cancel_type "0" is sent on every request, so only one kind of cancellation list is
            // requested.
            params.add(new Pair("cancel_type", "0"));
            params.add(new Pair("app_version", "1.0"));
            params.add(new Pair("api_key", ""));
            Log.d("request!", "starting");

            String listTrainJson = new ApiClient().makeServiceCall(getResources().getString(R.string.cancelled), ApiClient.POST, params);
            Log.d("cancelled_json!", listTrainJson);

            // A null reply leaves trainMaps empty without raising an error.
            if (listTrainJson != null) {
                try {
                    JSONObject jsonObj = new JSONObject(listTrainJson);
                    if (jsonObj != null) {
                        trains = jsonObj.getJSONArray("trains");
                        // Taken from the reply length; an entry that fails to parse fails the load.
                        trainCount = trains.length();
                        for (int i = 0; i < trains.length(); i++) {
                            JSONObject cancel = trains.getJSONObject(i);
                            String trainnum = cancel.getString("train_num");
                            // Route reads from-code, hyphen, to-code, e.g. "AB" and "CD" give
                            // "AB-CD".
                            String route = cancel.getString("fs_code") + "-" + cancel.getString("ts_code");
                            String train_name = cancel.getString("train_name");
                            String fstn = cancel.getString("fs_name");
                            String tstn = cancel.getString("ts_name");
                            // Only the date line comes from the reply; departure, arrival and
                            // duration are left blank, and every row is marked "Fully Cancelled".
                            String rundays = "Dated : " + cancel.getString("time");
                            String arrtime = "";
                            String deptime = "";
                            String duration = "";
                            String status = "Fully Cancelled";

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("train_num", trainnum);
                            map.put("route", route);
                            map.put("train_name", train_name);
                            map.put("from_stn", fstn);
                            map.put("to_stn", tstn);
                            map.put("run", rundays);
                            map.put("dep_time", deptime);
                            map.put("arr_time", arrtime);
                            map.put("duration", duration);
                            map.put("validity", status);
                            trainMaps.add(map);
                        }

                    }
                    Log.e("UpdateJson", "Sucess");
                } catch (JSONException e1) {
                    Log.e("UpdateJson", "Failure1");
                    // Rethrown so the outer catch wraps it; every failure leaves this method as an
                    // unchecked RuntimeException.
                    throw e1;
                }
            }
        } catch (Exception e) {
            Log.e("UpdateJson", "Failure2");
            throw new RuntimeException(e);
        }
    }

    final void setupList() {
        ListView listView = (ListView) findViewById(R.id.list);
        // Keys and view ids pair up by position: nine keys to nine ids, so both arrays must change
        // together.
        listAdapter = new SimpleAdapter(
                this, trainMaps,
                R.layout.single_cancel,
                new String[]{"train_num", "route", "train_name",
                        "from_stn", "to_stn", "run", "dep_time", "arr_time", "validity"},
                new int[]{R.id.train_num, R.id.route, R.id.train_name,
                        R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime, R.id.tstime, R.id.valid});
        listView.setAdapter(listAdapter);
        // The click listener gets the activity to reach its dialog fields and train data.
        listView.setOnItemClickListener(new CancelledTrainClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cancelled_trains);

        findViewById(R.id.msg).setVisibility(View.GONE);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);

        // Loading starts once on creation; there is no reload in this class.
        new CancelledTrainsLoadTask(this).execute();

    }

    /**
     * Home finishes and reports the item handled; other items go to the default handling.
     */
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
}
