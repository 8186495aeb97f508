/*
 * Search button on TrainSearch. It hides the soft keyboard, then starts FetchTrainsTask if
 * NetworkChecker reports a connection, or shows a "No Internet connection" toast instead.
 */
package indian.railway.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SearchStartListener implements View.OnClickListener {
	final TrainSearch activity;

	SearchStartListener(TrainSearch activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		// hide keyboard
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus supplies the window token, so some view in the activity must hold focus
		// when this is clicked.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		
		if (!activity.networkChecker.isConnected()) {
			Toast.makeText(activity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();

		}

		else {

			new FetchTrainsTask(activity).execute();
		}

	}

}
