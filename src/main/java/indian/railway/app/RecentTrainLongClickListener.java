/*
 * Deletes a saved train when its row in the recent-trains list is long-pressed. It shows a toast
 * and then reloads and redraws the saved list on the UI thread.
 */
package indian.railway.app;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class RecentTrainLongClickListener implements AdapterView.OnItemLongClickListener {
    final TrainSearch activity;

    RecentTrainLongClickListener(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                   long id) {
        TrainDatabase mDbHelper = new TrainDatabase(
                activity.getApplicationContext());
        TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
        String trainNumber = trainNumView.getText().toString();
        Log.e("deleting train num", trainNumber);

        mDbHelper.deleteTrain(trainNumber);
        Toast.makeText(activity,
                "Train info " + trainNumber + " has been deleted ",
                Toast.LENGTH_LONG).show();

        // loadSavedTrains must run before setupSavedList, or the list would be rebuilt from data
        // that still has the deleted train.
        activity.loadSavedTrains();
        activity.setupSavedList();
        mDbHelper.close();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
