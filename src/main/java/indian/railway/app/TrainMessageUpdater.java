/*
 * Shows a caller-chosen message in the live train screen's train number field, making the field
 * visible first; the message is fixed when the runnable is built and applied on run.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class TrainMessageUpdater implements Runnable {

	final LiveTrain trainScreen;
	final String message;
	
	TrainMessageUpdater(final LiveTrain trainScreen,
			final String message) {
		this.trainScreen = trainScreen;
		this.message = message;
	}
	
	@Override
	public void run() {
		trainScreen.findViewById(R.id.train_num).setVisibility(
				View.VISIBLE);
		final TextView textField = (TextView) trainScreen
				.findViewById(R.id.train_num);
		textField.setText(message);
	}

}
