/*
 * Handles a tap on a train row in LiveStation: it clears trainJson, checks connectivity, then
 * builds and shows an action dialog for that train. The dialog's train number and name come from
 * the tapped row, and StationRouteTask is started for the station. Four buttons open the schedule,
 * live train, availability and fare screens. Each button listener reaches the station through this
 * object.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class TrainItemClickListener implements AdapterView.OnItemClickListener {

    final LiveStation station;

    TrainItemClickListener(LiveStation station) {
        this.station = station;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing trainJson first means a button pressed early passes null rather than the
        // previously tapped train's data.
        station.trainJson = null;
        // A new NetworkChecker is made on each tap; when offline, only a toast appears and no
        // dialog is built.
        station.networkChecker = new NetworkChecker(station.getApplicationContext());
        if (!station.networkChecker.isConnected()) {
            Toast.makeText(station.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();

        } else {
            TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
            TextView trainNameView = (TextView) view.findViewById(R.id.train_name);
            // trainNum receives the train number and trainName the train name from the
            // tapped row.
            station.trainNum = trainNumView.getText().toString();
            station.trainName = trainNameView.getText().toString();

            LayoutInflater factory = station.getLayoutInflater();
            // A fresh dialog view is inflated on each tap. station's dialogView, dialogBuilder and
            // alertDialog are overwritten, so only the latest dialog stays referenced.
            station.dialogView = factory.inflate(R.layout.menu_dialog, null);
            station.dialogBuilder = new AlertDialog.Builder(station);
            station.dialogBuilder.setView(station.dialogView);
            // The dialog's own train_num view, whose text is set just below, is what the button
            // listeners read, not the row's view.
            TextView dialogTrainNumView = (TextView) station.dialogView.findViewById(R.id.train_num);
            dialogTrainNumView.setText(station.trainNum);
            TextView dialogTrainNameView = (TextView) station.dialogView.findViewById(R.id.train_name);
            dialogTrainNameView.setText(station.trainName);
            // Each button reads station.trainJson when clicked, not now. It passes whatever
            // value is set at that moment, or null if nothing has set it since the reset above.
            new StationRouteTask(station).execute();
            Button btn2 = (Button) station.dialogView.findViewById(R.id.button2);
            btn2.setOnClickListener(new ScheduleClickListener(this, dialogTrainNumView));
            Button btn3 = (Button) station.dialogView.findViewById(R.id.button3);
            btn3.setOnClickListener(new LiveTrainClickListener(this, dialogTrainNumView));
            Button btn4 = (Button) station.dialogView.findViewById(R.id.button4);
            btn4.setOnClickListener(new AvailClickListener(this, dialogTrainNumView));
            Button btn5 = (Button) station.dialogView.findViewById(R.id.button5);
            btn5.setOnClickListener(new FareClickListener(this, dialogTrainNumView));
            // show() creates and displays the dialog at once; the returned AlertDialog is kept on
            // station.
            station.alertDialog = station.dialogBuilder.show();
        }
    }
}
