/*
 * Makes the live train screen's train number field visible and overwrites its text with a generic
 * failure message; it must run on the UI thread.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class TrainErrorMessageRunnable implements Runnable {

	final LiveTrain trainScreen;
	
	TrainErrorMessageRunnable(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
	}

	@Override
	public void run() {
		trainScreen.findViewById(R.id.train_num).setVisibility(
				View.VISIBLE);
		final TextView textField = (TextView) trainScreen
				.findViewById(R.id.train_num);
		textField.setText("Something went wrong");
	}

}
