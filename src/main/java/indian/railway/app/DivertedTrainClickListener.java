package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class DivertedTrainClickListener implements AdapterView.OnItemClickListener {
	final DivertedTrains trains;

	DivertedTrainClickListener(DivertedTrains trains) {
		this.trains = trains;
	}

	/**
	 * trainNum receives the tapped train number and trainName its name. trainJson, which
	 * every button sends as train_json, is cleared first so an earlier value is never sent.
	 */
	public void onItemClick(AdapterView<?> listview, View itemClicked, int position, long id) {
		this.trains.trainJson = null;
		this.trains.networkChecker = new NetworkChecker(trains.getApplicationContext());
		if (this.trains.networkChecker.isConnected()) {
			TextView trainNumView = (TextView) itemClicked.findViewById(R.id.train_num);
			TextView trainNameView = (TextView) itemClicked.findViewById(R.id.train_name);
			this.trains.trainNum = trainNumView.getText().toString();
			this.trains.trainName = trainNameView.getText().toString();
			LayoutInflater inflater = this.trains.getLayoutInflater();
			this.trains.dialogView = inflater.inflate(R.layout.menu_dialog, null);
			this.trains.dialogBuilder = new AlertDialog.Builder(this.trains);
			this.trains.dialogBuilder.setView(this.trains.dialogView);
			TextView train_num_view = (TextView) this.trains.dialogView.findViewById(R.id.train_num);
			train_num_view.setText(this.trains.trainNum);
			((TextView) this.trains.dialogView.findViewById(R.id.train_name)).setText(this.trains.trainName);
			// RouteTask starts before the listeners are attached. The listeners read trainJson
			// only when clicked.
			new RouteTask(trains).execute(new Void[0]);
			((Button) this.trains.dialogView.findViewById(R.id.button2)).setOnClickListener(new DivertedScheduleClickListener(this, train_num_view));
			((Button) this.trains.dialogView.findViewById(R.id.button3)).setOnClickListener(new DivertedLiveTrainClickListener(this, train_num_view));
			((Button) this.trains.dialogView.findViewById(R.id.button4)).setOnClickListener(new DivertedAvailClickListener(this, train_num_view));
			((Button) this.trains.dialogView.findViewById(R.id.button5)).setOnClickListener(new DivertedFareClickListener(this, train_num_view));
			this.trains.alertDialog = this.trains.dialogBuilder.show();
		} else {
			// No dialog is built without a connection.
			Toast.makeText(this.trains.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
		}
	}
}
