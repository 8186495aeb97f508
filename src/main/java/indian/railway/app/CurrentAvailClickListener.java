/*
 * Opens AvailActivity for the train in the CurrentBooking dialog, passing the number shown there
 * and booking.trainJson, which is read at click time and so holds whatever the details task last
 * stored, or null.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CurrentAvailClickListener implements View.OnClickListener {
	final CurrentTrainClickListener parent;
	final TextView trainNumView;

	CurrentAvailClickListener(CurrentTrainClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.parent.booking.getApplicationContext(), AvailActivity.class);
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json", this.parent.booking.trainJson);
		this.parent.booking.startActivity(intent);
	}
}
