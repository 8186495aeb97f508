/*
 * Refresh handler for the live train screen: it builds a fresh network checker on each press,
 * starts a new LiveTrainStatusTask when connected, and otherwise shows a no-connection toast.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class TrainRefreshClickListener implements View.OnClickListener {

	final LiveTrain trainScreen;
	
	TrainRefreshClickListener(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
	}
	
	@Override
	public void onClick(View v) {
		trainScreen.networkChecker = new NetworkChecker(
				trainScreen.getApplicationContext());

		if (!trainScreen.networkChecker.isConnected()) {

			Toast.makeText(trainScreen.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			// A new task is built on each press, since an AsyncTask instance runs only once; the
			// task itself makes btnSts unclickable while it runs.
			new LiveTrainStatusTask(trainScreen).execute();
		}
	}

}
