/*
 * Handles a click on the schedule button of a result's menu dialog. It opens ScheduleActivity with
 * the dialog's train number, the activity's stored response and a "method" extra of "2".
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class OpenScheduleListener implements View.OnClickListener {

	final ResultItemClickListener parent;
	final TextView trainNumView;

	OpenScheduleListener(ResultItemClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {
		Intent intent = new Intent(parent.activity.getApplicationContext(),
				ScheduleActivity.class);
		intent.putExtra("train_num", trainNumView.getText());
		// responseJson holds the route that TrainBwRouteTask stored before it made this button
		// visible.
		intent.putExtra("train_json", parent.activity.responseJson);
		intent.putExtra("method", "2");
		parent.activity.startActivity(intent);
	}

}
