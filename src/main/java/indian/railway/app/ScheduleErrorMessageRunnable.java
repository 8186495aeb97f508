package indian.railway.app;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the schedule screen's train number view with the text "Something went wrong". It must run
 * on the UI thread because it changes views.
 */
class ScheduleErrorMessageRunnable implements Runnable {
	final ScheduleActivity activity;

	ScheduleErrorMessageRunnable(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num))
				.setText("Something went wrong");
	}

}
