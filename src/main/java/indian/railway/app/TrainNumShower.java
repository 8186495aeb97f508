/*
 * Makes the schedule screen's train number view visible and fills it with the message given to the
 * constructor. It must run on the UI thread because it changes views.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class TrainNumShower implements Runnable {
	final ScheduleActivity activity;
	final String message;

	TrainNumShower(ScheduleActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num))
				.setText(message);

	}
}
