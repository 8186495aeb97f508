/*
 * Opens ScheduleActivity for the train in the CurrentBooking dialog with method "2", passing the
 * number shown there and booking.trainJson, which is read at click time and may be null.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CurrentScheduleClickListener implements View.OnClickListener {
	final CurrentTrainClickListener parent;
	final TextView trainNumView;

	CurrentScheduleClickListener(CurrentTrainClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.parent.booking.getApplicationContext(), ScheduleActivity.class);
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json", this.parent.booking.trainJson);
		intent.putExtra("method", "2");
		this.parent.booking.startActivity(intent);
	}
}
