/*
 * Shows the schedule screen's train number view and puts "Invalid train number." into it. It
 * touches views, so it must run on the UI thread.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class InvalidTrainRunnable implements Runnable {
	final ScheduleActivity activity;

	InvalidTrainRunnable(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num))
				.setText("Invalid train number.");
	}
}
