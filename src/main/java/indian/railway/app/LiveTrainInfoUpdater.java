/*
 * Copies the screen's trainNum and trainName fields into their two text views when run; because it
 * touches views, it has to run on the UI thread.
 */
package indian.railway.app;

import android.widget.TextView;

class LiveTrainInfoUpdater implements Runnable {

	final LiveTrain trainScreen;
	
	LiveTrainInfoUpdater(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
	}
	
	@Override
	public void run() {
		final TextView trainNumField = (TextView) trainScreen
				.findViewById(R.id.train_num);
		trainNumField.setText(trainScreen.trainNum);
		final TextView trainNameField = (TextView) trainScreen
				.findViewById(R.id.train_name);
		trainNameField.setText(trainScreen.trainName);
	}

}
