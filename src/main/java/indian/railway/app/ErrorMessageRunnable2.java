package indian.railway.app;

import android.view.View;
import android.widget.TextView;

/**
 * Reuses the train-number view for a generic error; must run on the UI thread.
 */
class ErrorMessageRunnable2 implements Runnable {
	final ScheduleActivity activity;

	ErrorMessageRunnable2(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num))
				.setText("Something went wrong");
	}

}
