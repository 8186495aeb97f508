/*
 * When run, reuses the live train screen's train number field as a message line: it makes the
 * field visible and replaces its text with an invalid-number notice.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class LiveInvalidTrainNumberRunnable implements Runnable {

	final LiveTrain trainScreen;
	
	LiveInvalidTrainNumberRunnable(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
	}
	
	@Override
	public void run() {
		trainScreen.findViewById(R.id.train_num).setVisibility(
				View.VISIBLE);
		final TextView textField = (TextView) trainScreen
				.findViewById(R.id.train_num);
		textField.setText("Invalid train number.");
	}

}
