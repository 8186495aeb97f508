/*
 * Handles a tap on a train row of CurrentBooking. It copies the row's number and name into the
 * screen, builds a menu dialog and starts CurrentTrainDetailsTask to fetch that train's JSON. It
 * then wires four buttons to the schedule, live status, availability and fare screens. The task
 * and the button listeners share state through the booking's dialogView and trainJson fields.
 * Without a connection only a toast is shown, and no dialog is built.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class CurrentTrainClickListener implements AdapterView.OnItemClickListener {
	final CurrentBooking booking;

	CurrentTrainClickListener(CurrentBooking booking) {
		this.booking = booking;
	}

	public void onItemClick(AdapterView<?> listview, View itemClicked, int position, long id) {
		// Cleared before anything else, so no button can forward an earlier train's JSON while the
		// new fetch runs.
		this.booking.trainJson = null;
		this.booking.networkChecker = new NetworkChecker(booking.getApplicationContext());
		if (this.booking.networkChecker.isConnected()) {
			TextView rowTrainNum = (TextView) itemClicked.findViewById(R.id.train_num);
			TextView rowTrainName = (TextView) itemClicked.findViewById(R.id.train_name);
			this.booking.trainNum = rowTrainNum.getText().toString();
			this.booking.trainName = rowTrainName.getText().toString();
			LayoutInflater inflater = this.booking.getLayoutInflater();
			// A fresh dialog view is made on every tap; the task and the listeners all reach it
			// through booking.dialogView.
			this.booking.dialogView = inflater.inflate(R.layout.menu_dialog, null);
			this.booking.dialogBuilder = new AlertDialog.Builder(this.booking);
			this.booking.dialogBuilder.setView(this.booking.dialogView);
			TextView train_num_view = (TextView) this.booking.dialogView.findViewById(R.id.train_num);
			train_num_view.setText(this.booking.trainNum);
			((TextView) this.booking.dialogView.findViewById(R.id.train_name)).setText(this.booking.trainName);
			// Must come after dialogView is assigned and its train number is set: onPreExecute
			// runs during execute and hides this dialog's buttons, and doInBackground reads the
			// number from it.
			new CurrentTrainDetailsTask(booking).execute(new Void[0]);
			((Button) this.booking.dialogView.findViewById(R.id.button2)).setOnClickListener(new CurrentScheduleClickListener(this, train_num_view));
			((Button) this.booking.dialogView.findViewById(R.id.button3)).setOnClickListener(new CurrentLiveTrainClickListener(this, train_num_view));
			((Button) this.booking.dialogView.findViewById(R.id.button4)).setOnClickListener(new CurrentAvailClickListener(this, train_num_view));
			((Button) this.booking.dialogView.findViewById(R.id.button5)).setOnClickListener(new CurrentFareClickListener(this, train_num_view));
			// The shown dialog is kept in booking.dialog.
			this.booking.dialog = this.booking.dialogBuilder.show();
		} else {
			Toast.makeText(this.booking.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
		}
	}
}
