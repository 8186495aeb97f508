/*
 * Handles a click on the availability button of a result's menu dialog. It opens AvailActivity
 * with the number shown in the dialog as "train_num" and the activity's stored response as
 * "train_json".
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class OpenAvailListener implements View.OnClickListener {

	final ResultItemClickListener parent;
	final TextView trainNumView;

	OpenAvailListener(ResultItemClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {
		Intent intent = new Intent(parent.activity.getApplicationContext(),
				AvailActivity.class);
		intent.putExtra("train_num", trainNumView.getText());
		// responseJson holds the route that TrainBwRouteTask stored before it made this button
		// visible.
		intent.putExtra("train_json", parent.activity.responseJson);
		parent.activity.startActivity(intent);
	}

}
