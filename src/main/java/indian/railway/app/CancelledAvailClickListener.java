/*
 * Opens the availability screen for a train picked in the cancelled-trains dialog. It passes the
 * train number and the activity's current trainJson as extras.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CancelledAvailClickListener implements View.OnClickListener {
	final CancelledTrainClickListener parent;
	final TextView trainNumView;

	CancelledAvailClickListener( final CancelledTrainClickListener parent, final TextView trainNumView ) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {			
		Intent intent = new Intent(parent.activity.getApplicationContext(), AvailActivity.class);
		// getText returns a CharSequence, so the extra is stored as a CharSequence rather than a
		// String.
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json",parent.activity.trainJson);			
		parent.activity.startActivity(intent);			
	}
}
