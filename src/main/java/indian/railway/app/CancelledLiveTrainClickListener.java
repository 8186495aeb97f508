/*
 * Opens the live train screen for a train picked in the cancelled-trains dialog. It passes the
 * train number and the activity's current trainJson as extras.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CancelledLiveTrainClickListener implements View.OnClickListener {
	final CancelledTrainClickListener parent;
	final TextView trainNumView;

	CancelledLiveTrainClickListener( final CancelledTrainClickListener parent, final TextView trainNumView ) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {
		Intent liveTrainIntent = new Intent(parent.activity.getApplicationContext(), LiveTrain.class);
		// getText returns a CharSequence, so the extra is stored as a CharSequence rather than a
		// String.
		liveTrainIntent.putExtra("train_num", this.trainNumView.getText());
		liveTrainIntent.putExtra("train_json",parent.activity.trainJson);
		parent.activity.startActivity(liveTrainIntent);
	}
}
