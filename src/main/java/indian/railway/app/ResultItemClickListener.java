/*
 * Handles a tap on a row of the trains-between results. It clears the stored response, checks
 * connectivity, copies the row's train number and name into the activity, builds a menu dialog
 * showing them, and starts TrainBwRouteTask to fetch the route. When avail is "0", it also stores
 * the row's stations and run days, which TrainBwRouteTask forwards to AvailActivity. Otherwise it
 * wires the dialog's four buttons to the schedule, live, availability and fare listeners.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final TrainBwResult activity;

	ResultItemClickListener(TrainBwResult activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Cleared first, so no earlier train's route stays in place while the new one loads.
		activity.responseJson = null;
		
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		// Without a connection only a toast is shown, and no dialog opens.
		if(!activity.networkChecker.isConnected()){
			Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
			
		}else if (activity.avail.equals("0")) {

			TextView trainNumView = (TextView) v.findViewById(R.id.train_num);
			TextView trainNameView = (TextView) v.findViewById(R.id.train_name);
			activity.trainNumber = trainNumView.getText().toString();
			activity.trainName = trainNameView.getText().toString();
			// The tapped stations, labelled as AvailActivity labels its stations ("Junction" dropped),
			// and the run days, handed on to AvailActivity by TrainBwRouteTask.
			activity.fromCode = ((TextView) v.findViewById(R.id.fscode)).getText().toString().replace("Junction", "");
			activity.toCode = ((TextView) v.findViewById(R.id.tscode)).getText().toString().replace("Junction", "");
			activity.runDays = ((TextView) v.findViewById(R.id.runs)).getText().toString();

			LayoutInflater inflater = activity.getLayoutInflater();

			activity.dialogView = inflater.inflate(R.layout.menu_dialog, null);
			activity.dialogBuilder = new AlertDialog.Builder(activity);
			activity.dialogBuilder.setView(activity.dialogView);

			TextView dialogTrainNumView = (TextView) activity.dialogView
					.findViewById(R.id.train_num);

			dialogTrainNumView.setText(activity.trainNumber);
			((TextView) activity.dialogView.findViewById(R.id.train_name))
					.setText(activity.trainName);

			// The task's constructor reads the train number from dialogView, so the view must be
			// inflated and filled before the task is built.
			new TrainBwRouteTask(activity).execute();
			// In this mode the dialog gets no button listeners; TrainBwRouteTask opens
			// AvailActivity itself when the route arrives.
			activity.dialog = activity.dialogBuilder.show();

		} else {
			TextView trainNumView = (TextView) v.findViewById(R.id.train_num);
			TextView trainNameView = (TextView) v.findViewById(R.id.train_name);
			activity.trainNumber = trainNumView.getText().toString();
			activity.trainName = trainNameView.getText().toString();

			LayoutInflater inflater = activity.getLayoutInflater();

			activity.dialogView = inflater.inflate(R.layout.menu_dialog, null);
			activity.dialogBuilder = new AlertDialog.Builder(activity);
			activity.dialogBuilder.setView(activity.dialogView);
			TextView dialogTrainNumView = (TextView) activity.dialogView
					.findViewById(R.id.train_num);

			dialogTrainNumView.setText(activity.trainNumber);
			((TextView) activity.dialogView.findViewById(R.id.train_name))
					.setText(activity.trainName);

			// As above, dialogView already holds the train number when the task is constructed.
			new TrainBwRouteTask(activity).execute();

			Button schedBut = (Button) activity.dialogView
					.findViewById(R.id.button2);

			// Each listener reads the number from dialogTrainNumView and the route from
			// activity.responseJson at click time, not when it is attached.
			schedBut.setOnClickListener(new OpenScheduleListener(
					ResultItemClickListener.this, dialogTrainNumView));

			Button liveBut = (Button) activity.dialogView
					.findViewById(R.id.button3);
			liveBut.setOnClickListener(new OpenLiveTrainListener(
					ResultItemClickListener.this, dialogTrainNumView));

			Button availBut = (Button) activity.dialogView
					.findViewById(R.id.button4);
			availBut.setOnClickListener(new OpenAvailListener(
					ResultItemClickListener.this, dialogTrainNumView));

			Button fareBut = (Button) activity.dialogView
					.findViewById(R.id.button5);
			fareBut.setOnClickListener(new OpenFareListener(
					ResultItemClickListener.this, dialogTrainNumView));

			activity.dialog = activity.dialogBuilder.show();
		}
	}
}
