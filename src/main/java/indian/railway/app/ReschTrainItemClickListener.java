/*
 * Handles a tap on a train in the ReschTrains list by opening a menu dialog for that train. It
 * records the row's train number and name on the activity, inflates the dialog and starts a
 * TrainRouteTask. It then wires four buttons to listeners that open the schedule, live status,
 * availability and fare screens with the dialog's train number. Offline taps only show a toast.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class ReschTrainItemClickListener implements AdapterView.OnItemClickListener {

	final ReschTrains trains;
	
	ReschTrainItemClickListener(final ReschTrains trains) {
		this.trains = trains;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cleared on every click, before the network check; the open listeners read trainJson only
		// when a dialog button is pressed.
		trains.trainJson=null;

		// A new checker on each tap means connectivity is judged at tap time.
		trains.networkChecker = new NetworkChecker(
				trains.getApplicationContext());

		if (!trains.networkChecker.isConnected()) {

			Toast.makeText(trains.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {

			TextView trainNumView = (TextView) view
					.findViewById(R.id.train_num);

			TextView trainNameView = (TextView) view
					.findViewById(R.id.train_name);

			// trainNum takes the row's train number and trainName its train name.
			trains.trainNum = trainNumView.getText()
					.toString();

			trains.trainName = trainNameView.getText()
					.toString();

			LayoutInflater inflater = trains.getLayoutInflater();

			// Each tap inflates a new dialog view and builder, and both are stored on the
			// activity, replacing the previous tap's.
			trains.dialogView = inflater.inflate(
					R.layout.menu_dialog, null);
			trains.dialogBuilder = new AlertDialog.Builder(
					trains);

			trains.dialogBuilder
					.setView(trains.dialogView);

			TextView trainText = (TextView) trains.dialogView
					.findViewById(R.id.train_num);
			trainText.setText(trains.trainNum);

			TextView nameText = (TextView) trains.dialogView
					.findViewById(R.id.train_name);
			nameText.setText(trains.trainName);

			
			// The route task is started before the dialog is shown.
			new TrainRouteTask(trains).execute();
			final Button schedule = (Button) trains.dialogView
					.findViewById(R.id.button2);
			// Each listener gets the dialog's train number view, not the list row's, and reads its
			// text only when its button is pressed.
			schedule.setOnClickListener(new ScheduleOpenClickListener(this, trainText));
			
			final Button livetrainstatus = (Button) trains.dialogView
					.findViewById(R.id.button3);
			livetrainstatus.setOnClickListener(new LiveTrainOpenClickListener(this, trainText));
			
			final Button seatAvailability = (Button) trains.dialogView
					.findViewById(R.id.button4);
			seatAvailability.setOnClickListener(new AvailOpenClickListener(this, trainText));

			final Button fare = (Button) trains.dialogView
					.findViewById(R.id.button5);
			fare.setOnClickListener(new FareOpenClickListener(this, trainText));
			
			// show() builds and displays the dialog in one step; the returned dialog is kept in
			// alertDialog.
			trains.alertDialog = trains.dialogBuilder
					.show();

		}
	}
}
