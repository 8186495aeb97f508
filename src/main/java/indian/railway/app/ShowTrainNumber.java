package indian.railway.app;

import android.view.View;
import android.widget.TextView;

/**
 * Runs on the UI thread. It reveals the train number view before filling it.
 */
class ShowTrainNumber implements Runnable{
	final AvailActivity activity;
	final String trainNumber;
	
	ShowTrainNumber( final AvailActivity activity,
		final String trainNumber ) {
		this.activity = activity;
		this.trainNumber = trainNumber;
	}
	
	/**
	 * The view may start hidden, so it is made visible before the number is set.
	 */
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.train_num)).setText(trainNumber);
	}
}
