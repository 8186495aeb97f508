package indian.railway.app;

import android.view.View;
import android.widget.TextView;

/**
 * Replaces the train_num text with a fixed notice; must run on the UI thread.
 */
class InvalidTrainNumberRunnable2 implements Runnable {

	final LiveTrain trainScreen;
	
	InvalidTrainNumberRunnable2(final LiveTrain trainScreen) {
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
