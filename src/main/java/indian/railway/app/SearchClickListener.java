/*
 * Search button on the trains-between screen. It hides the keyboard and saves the typed from and
 * to stations in preferences under "fromkey" and "tokey". When a connection is present, it starts
 * TrainBetweenTask, which reads the same fields again.
 */
package indian.railway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

//fetch trains between two stations
class SearchClickListener implements View.OnClickListener {
	final TrainBetween activity;

	SearchClickListener(TrainBetween activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String fscode = activity.fscodeField.getText().toString();
		String tscode = activity.tscodeField.getText().toString();

		// The save comes before the network check, so the entries are stored even when the search
		// does not run for lack of a connection.
		SharedPreferences.Editor edit = activity.prefs.edit();
		edit.putString("fromkey", fscode);
		edit.putString("tokey", tscode);
		edit.commit();

		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		if(!activity.networkChecker.isConnected()){
			Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
			
		}
		else
		{
			new TrainBetweenTask(activity).execute();
		}
		
	}

}
