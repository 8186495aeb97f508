/*
 * Loads the list of rescheduled trains from the server and shows one row per train.
 * fetchReschTrains posts the request and builds the trains list of maps. showTrains binds that
 * list and hands item taps to ReschTrainItemClickListener. onCreate hides the progress bar and
 * message view, then starts ReschTrainsTask with this activity. Parse failures are rethrown
 * wrapped in a RuntimeException rather than shown on this screen.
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

public class ReschTrains extends Activity{
	/**
	 * One map per train, keyed as showTrains expects, plus "duration", which is always empty and
	 * is not bound to any view.
	 */
	private ArrayList trains;
	private JSONArray trainsJson=null;
	View dialogView;
	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;
	String trainJson,trainNum,trainName;
	int trainCount;
	ListAdapter trainsAdapter;
	ProgressBarCircularIndeterminate progressBar;
	NetworkChecker networkChecker;
	ActionBar actionBar;

	/*
	 * Fetches the rescheduled trains and their details from the server and adds
	 * them to the "trains" variable.
	 */
	final void fetchReschTrains() {
		// Reset on each call, so a failed fetch leaves an empty or partial list.
		trains = new ArrayList();
		String readJson = "";
		try {
			List<Pair> params = new ArrayList<Pair>();
			params.add(new Pair("app_version", "1.0"));
			params.add(new Pair("api_key", ""));
			Log.d("request!","starting");
			ApiClient client = new ApiClient();
			// Any exception from the request onward is logged and passed on, so the task reports
			// the failure.
			readJson = client.makeServiceCall(getResources().getString(R.string.resch), ApiClient.POST, params);
			Log.d("resch_json!", readJson);
			// With a null reply the parsing is skipped and trains stays empty.
			if (readJson != null) {
				try {
					JSONObject jObj = new JSONObject(readJson);
					if (jObj != null) {
						trainsJson = jObj.getJSONArray("trains");
						// trainCount is the array length from the server. An entry that fails to
						// parse fails the whole load.
						trainCount=trainsJson.length();
						int i=0;
						while (i < trainsJson.length()) {
							JSONObject train = trainsJson.getJSONObject(i);
							HashMap map = new HashMap();
							String train_num = train.getString("train_num");
							map.put("train_num", train_num);

							// route joins the two station codes with a dash, so fs_code "A" and
							// ts_code "B" give "A-B".
							String route = train.getString("fs_code") + "-"+ train.getString("ts_code");
							map.put("route",route);

							String tran_name = train.getString("train_name");
							map.put("train_name", tran_name);

							String fs_name = train.getString("fs_name");
							String ts_name = train.getString("ts_name");

							map.put("from_stn", fs_name);
							map.put("to_stn", ts_name);
							// start_date fills both run, with a "Dated : " prefix, and dep_time;
							// arr_time comes from rs_date.
							map.put("run", "Dated : "+ train.getString("start_date"));
							map.put("dep_time", train.getString("start_date"));
							map.put("arr_time", train.getString("rs_date"));
							map.put("duration", "");
							// The delay is shown exactly as sent, after "Delayed by ".
							map.put("validity", "Delayed by "+ train.getString("delay"));

							trains.add(map);
							i++;
						}
					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException e) {
					Log.e("UpdateJson", "Failure1");
					// Rethrown so the outer handler also logs the failure and wraps it.
					throw e;
				}
			}
		} catch (Exception e) {
			Log.e("UpdateJson", "Failure2");
			throw new RuntimeException(e);
		}
	}

	/*
	 * Updates UI with the trains and their details saved in "trains" variable.
	 */
	final void showTrains() {
		ListView trainsList = (ListView) findViewById(R.id.list);
		// Keys and ids pair by position, so from_stn goes to R.id.fscode and to_stn to
		// R.id.tscode.
		trainsAdapter = new SimpleAdapter(ReschTrains.this, trains, R.layout.single_rs,
				new String[] { "train_num", "route", "train_name", "from_stn",
						"to_stn", "run", "dep_time", "arr_time", "validity" },
				new int[] { R.id.train_num, R.id.route, R.id.train_name,
						R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime,
						R.id.tstime, R.id.valid });
		trainsList.setAdapter(trainsAdapter);
		trainsList.setOnItemClickListener(new ReschTrainItemClickListener(ReschTrains.this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_trains);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        progressBar=(ProgressBarCircularIndeterminate)findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		findViewById(R.id.msg).setVisibility(View.GONE);
        // The list is filled by ReschTrainsTask only after the views are set up and hidden.
        new ReschTrainsTask(ReschTrains.this).execute();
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
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onStop(){
		super.onStop();
	}

}
