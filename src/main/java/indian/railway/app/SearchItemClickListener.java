/*
 * Handles a tap on a row in the search results of TrainSearch. It reads the row's train fields and
 * saves the train to TrainDatabase unless the number is already stored. It then acts on the
 * "option" extra of the starting intent. Options "1" to "4" open one screen at once. Any other
 * value shows a menu dialog whose buttons open those screens through the Dialog*Listener classes.
 * The dialog view, builder and shown dialog are kept on the activity.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final TrainSearch activity;

    SearchItemClickListener(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // The row layout must provide train_num, train_name, from_stn, to_stn and type, since each
        // value is read from there.
        final TextView trainNumView = (TextView) view
                .findViewById(R.id.train_num);
        String train_num = trainNumView.getText().toString();

        TextView trainNameView = (TextView) view
                .findViewById(R.id.train_name);
        String trainName = trainNameView.getText().toString();

        TextView srcCodeView = (TextView) view
                .findViewById(R.id.from_stn);
        String srcCode = srcCodeView.getText().toString();

        TextView destCodeView = (TextView) view
                .findViewById(R.id.to_stn);
        String destCode = destCodeView.getText().toString();

        TextView trainTypeView = (TextView) view
                .findViewById(R.id.type);
        String trainType = trainTypeView.getText().toString();

        TextView trainJsonView = (TextView) view
                .findViewById(R.id.type);

        String trainJson = trainJsonView.getText().toString();

        TrainDatabase mDbHelper = new TrainDatabase(activity.getApplicationContext());

        // The train is inserted only when the count is zero, so picking the same train in later
        // searches adds no duplicate rows.
        Boolean exists = (mDbHelper.countTrainByNumber(train_num) != 0);
        if (!exists) {
            mDbHelper.insertTrain(train_num, trainName,
                    srcCode, destCode, trainType);
        }
        // The starting intent must carry "option", because it is logged and then compared with
        // equals.
        String choice = activity.getIntent().getStringExtra("option");
        Log.d("Screen!", choice);

        // liveTrain=2, schedule=1, availability=3, fare=4
        if (choice.equals("2")) {
            Intent i = new Intent(activity.getApplicationContext(),
                    LiveTrain.class);
            i.putExtra("train_num", train_num);
            i.putExtra("train_json", trainJson);
            i.putExtra("method", "2");
            activity.startActivity(i);
        } else if (choice.equals("4")) {
            Intent i = new Intent(activity.getApplicationContext(),
                    FareEnquiry.class);
            i.putExtra("train_num", train_num);
            i.putExtra("train_json", trainJson);
            i.putExtra("method", "2");
            activity.startActivity(i);
        } else if (choice.equals("3")) {
            Intent i = new Intent(activity.getApplicationContext(),
                    AvailActivity.class);
            i.putExtra("train_num", train_num);
            i.putExtra("train_json", trainJson);
            i.putExtra("method", "2");
            activity.startActivity(i);
        } else if (choice.equals("1")) {
            Intent i = new Intent(activity.getApplicationContext(),
                    ScheduleActivity.class);
            i.putExtra("train_num", train_num);
            i.putExtra("train_json", trainJson);
            i.putExtra("method", "2");
            activity.startActivity(i);
        } else {
            // This branch covers every option outside "1" to "4". Each tap builds a new dialog
            // view and builder on the activity.
            LayoutInflater inflater = activity.getLayoutInflater();
            activity.dialogView = inflater.inflate(R.layout.menu_dialog, null);
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            activity.dialogBuilder.setView(activity.dialogView);

            // The menu layout's progress bar has no use here, so it is hidden before the dialog is
            // shown.
            activity.dialogView.findViewById(R.id.progressBar1).setVisibility(
                    View.GONE);
            // The Dialog*Listener objects hold this view and read the train number from it when
            // clicked.
            final TextView dialogTrainNumView = (TextView) activity.dialogView
                    .findViewById(R.id.train_num);
            dialogTrainNumView.setText(train_num);
            final TextView dialogTrainNameView = (TextView) activity.dialogView
                    .findViewById(R.id.train_name);
            dialogTrainNameView.setText(trainName);

            Button button2 = (Button) activity.dialogView.findViewById(R.id.button2);

            // Button mapping: button2 opens the schedule, button3 the live train, button4
            // availability and button5 fare.
            button2.setOnClickListener(new DialogScheduleListener(this, dialogTrainNumView, trainJson));

            Button button3 = (Button) activity.dialogView.findViewById(R.id.button3);

            button3.setOnClickListener(new DialogLiveListener(this, dialogTrainNumView, trainJson));

            Button button4 = (Button) activity.dialogView.findViewById(R.id.button4);
            button4.setOnClickListener(new DialogAvailListener(this, dialogTrainNumView, trainJson));

            Button button5 = (Button) activity.dialogView.findViewById(R.id.button5);

            button5.setOnClickListener(new DialogFareListener(this, dialogTrainNumView, trainJson));

            // The shown dialog is stored on the activity, replacing any earlier one.
            activity.dialog = activity.dialogBuilder.show();
        }
    }
}
