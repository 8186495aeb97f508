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

/**
 * Lists trains diverted from their usual route. loadTrains waits for the server reply before it
 * returns, and showTrains binds whatever loadTrains left in trains to the list view.
 */
public class DivertedTrains extends Activity {
	ListAdapter adapter;

	private JSONArray trainsArray = null;
	private ArrayList trains;
	ActionBar actionBar;
	NetworkChecker networkChecker;
	View dialogView;
	String trainNum, trainJson;
	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;
	ProgressBarCircularIndeterminate progressBar;
	int trainCount;
	String trainName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.diverted_trains);

		// Show the Up button in the action bar.
		actionBar = getActionBar();

		// Defining Background color
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		findViewById(R.id.msg).setVisibility(View.GONE);

		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		new DivertedTrainsTask(this).execute();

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
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * trains is rebuilt on every call, so a failed request leaves an empty list, not rows from an
	 * earlier load. An exception while loading, a JSON error included, is logged and thrown on to
	 * the task.
	 */
	final void loadTrains() {
		trains = new ArrayList<>();
		try {
			List postData = new ArrayList();
			postData.add(new Pair("app_version", "1.0"));
			postData.add(new Pair("api_key", ""));
			Log.d("request!", "starting");
			// make a request
			ApiClient client = new ApiClient();
			String routeJson = client.makeServiceCall(getResources().getString(
					R.string.diverted), ApiClient.POST, postData);
			Log.d("Diverted_json!", routeJson);
			if (routeJson != null) {
				try {
					JSONObject jsonObj = new JSONObject(routeJson);
					if (jsonObj != null) {
						trainsArray = jsonObj.getJSONArray("trains");
						// This is the server's count; an entry that fails to parse fails the load.
						trainCount = trainsArray.length();
						// looping through All trains
						for (int i = 0; i < trainsArray.length(); i++) {
							JSONObject train = trainsArray.getJSONObject(i);

							// Storing JSON item in a Variable
							String trainNum = train.getString("train_num");
							String trainName = train.getString("train_name");
							String fsCode = train.getString("fs_code");
							String tsCode = train.getString("ts_code");
							String fsName = train.getString("fs_name");
							String tsName = train.getString("ts_name");
							String sDate = train.getString("start_date");
							String divertedVia = train.getString("diverted");

							// Adding value HashMap key => value
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("train_num", trainNum);
							// For example, fs_code "NDLS" and ts_code "HWH" give "NDLS-HWH".
							map.put("route", fsCode + "-" + tsCode);
							map.put("train_name", trainName);
							map.put("from_stn", fsName);
							map.put("to_stn", tsName);
							map.put("run", "Dated : " + sDate);
							map.put("dep_time", "");
							map.put("arr_time", "");
							map.put("duration", "");
							map.put("validity", "Diverted from " + divertedVia);
							trains.add(map);
						}
					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException e) {
					Log.e("UpdateJson", "Failure1");
					throw e;
				}
			}
		} catch (Exception e) {
			Log.e("UpdateJson", "Failure2");
			throw new RuntimeException(e);
		}
	}

	final void showTrains() {

		// Getting a reference to listview of main.xml layout file
		ListView listView = (ListView) findViewById(R.id.list);

		// Keys and view ids pair up by position, so reordering one array without the other puts
		// values in the wrong views.
		adapter = new SimpleAdapter(DivertedTrains.this, trains,
				R.layout.single_cancel, new String[] { "train_num", "route",
						"train_name", "from_stn", "to_stn", "run", "dep_time",
						"arr_time", "validity" }, new int[] { R.id.train_num,
						R.id.route, R.id.train_name, R.id.fscode, R.id.tscode,
						R.id.runs, R.id.fstime, R.id.tstime, R.id.valid });

		// Setting the adapter to the listView
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DivertedTrainClickListener(this));
	}

}
