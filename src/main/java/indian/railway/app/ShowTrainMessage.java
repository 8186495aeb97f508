package indian.railway.app;

import android.view.View;
import android.widget.TextView;

/**
 * Runs on the UI thread. It reveals the train number view before filling it.
 */
class ShowTrainMessage implements Runnable{
	final AvailActivity activity;
	final String message;
	
	ShowTrainMessage( final AvailActivity activity,
		final String message ) {
		this.activity = activity;
		this.message = message;
	}
	
	/**
	 * The view may start hidden, so it is made visible before the message is set.
	 */
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.train_num)).setText(message);
	}
}
