/*
 * Handles a tap on a row in the recent-trains list of TrainSearch. It reads the row's train fields
 * and saves the train to TrainDatabase unless its number is already stored. It then acts on the
 * "option" extra of the activity's starting intent. Options "1" to "4" open one screen directly.
 * Any other value builds a menu dialog whose four buttons each open one of those screens through
 * the *ButtonListener classes. The dialog view, builder and shown dialog are all kept on the
 * activity.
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

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final TrainSearch activity;

    RecentItemClickListener(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Every value is read from the tapped row's own views, so the row layout must contain
        // train_num, train_name, from_stn, to_stn and type.
        final TextView trainNumView = (TextView) view
                .findViewById(R.id.train_num);
        String train_num = trainNumView.getText().toString();

        TextView trainNameView = (TextView) view.findViewById(R.id.train_name);
        String trainName = trainNameView.getText().toString();

        TextView srcCodeView = (TextView) view
                .findViewById(R.id.from_stn);
        String srcCode = srcCodeView.getText().toString();

        TextView destCodeView = (TextView) view
                .findViewById(R.id.to_stn);
        String destCode = destCodeView.getText().toString();

        TextView trainTypeView = (TextView) view.findViewById(R.id.type);
        String trainType = trainTypeView.getText().toString();

        TextView trainJsonView = (TextView) view.findViewById(R.id.type);

        String trainJson = trainJsonView.getText().toString();

        TrainDatabase mDbHelper = new TrainDatabase(
                activity.getApplicationContext());

        // A count of zero means the number is new, so tapping the same train twice stores it only
        // once.
        Boolean exists = (mDbHelper.countTrainByNumber(train_num) != 0);
        if (!exists) {
            mDbHelper.insertTrain(train_num, trainName,
                    srcCode, destCode, trainType);
        }
        // The intent that started TrainSearch must carry an "option" extra, because it is logged
        // and compared with equals below.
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
            // Reached for any option other than "1" to "4". A new dialog view and builder replace
            // whatever the activity held from an earlier tap.
            LayoutInflater inflater = activity.getLayoutInflater();
            // There is no parent root here because AlertDialog.Builder.setView takes over the
            // view.
            activity.dialogView = inflater.inflate(R.layout.menu_dialog,
                    null);
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            activity.dialogBuilder.setView(activity.dialogView);

            // The dialog layout has a progress bar that is not needed in this menu, so it is
            // hidden.
            activity.dialogView.findViewById(R.id.progressBar1)
                    .setVisibility(View.GONE);
            // The button listeners keep this view and read the number from it when clicked, not
            // the train_num string.
            final TextView dialogTrainNumView = (TextView) activity.dialogView
                    .findViewById(R.id.train_num);
            dialogTrainNumView.setText(train_num);
            final TextView dialogTrainNameView = (TextView) activity.dialogView
                    .findViewById(R.id.train_name);
            dialogTrainNameView.setText(trainName);

            Button button2 = (Button) activity.dialogView
                    .findViewById(R.id.button2);

            // Button mapping: button2 opens the schedule, button3 the live train, button4
            // availability and button5 fare.
            button2.setOnClickListener(new ScheduleButtonListener(this, dialogTrainNumView, trainJson));

            Button button3 = (Button) activity.dialogView
                    .findViewById(R.id.button3);

            button3.setOnClickListener(new LiveButtonListener(this, dialogTrainNumView, trainJson));

            Button button4 = (Button) activity.dialogView
                    .findViewById(R.id.button4);
            button4.setOnClickListener(new AvailButtonListener(this, dialogTrainNumView, trainJson));

            Button button5 = (Button) activity.dialogView
                    .findViewById(R.id.button5);

            button5.setOnClickListener(new FareButtonListener(this, dialogTrainNumView, trainJson));

            // show() builds and displays the dialog. The returned instance is kept on the
            // activity.
            activity.dialog = activity.dialogBuilder.show();
        }
    }
}
