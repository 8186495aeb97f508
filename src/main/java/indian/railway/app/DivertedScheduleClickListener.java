package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DivertedScheduleClickListener implements View.OnClickListener {
	final DivertedTrainClickListener parent;
	final TextView trainNumView;

	DivertedScheduleClickListener(DivertedTrainClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	/**
	 * trainJson is read at click time and sent as train_json. Like the schedule button for
	 * current bookings, this also sends method "2".
	 */
	public void onClick(View v) {
		Intent intent = new Intent(this.parent.trains.getApplicationContext(), ScheduleActivity.class);
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json", this.parent.trains.trainJson);
		intent.putExtra("method", "2");
		this.parent.trains.startActivity(intent);
	}
}
