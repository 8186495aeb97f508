/*
 * Opens the schedule screen for a train chosen from the recent-trains dialog built by
 * RecentItemClickListener. It passes the dialog's train number and train JSON, with "method" set
 * to "2".
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleButtonListener implements View.OnClickListener {
    final RecentItemClickListener parent;
    final TextView trainNumView;
    final String trainJson;

    ScheduleButtonListener(RecentItemClickListener parent, TextView trainNumView, String trainJson) {
        this.parent = parent;
        this.trainNumView = trainNumView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parent.activity.getApplicationContext(),
                ScheduleActivity.class);
        // The value is read at click time and stored as a CharSequence extra.
        i.putExtra("train_num", trainNumView.getText());
        i.putExtra("train_json", trainJson);
        i.putExtra("method", "2");
        parent.activity.startActivity(i);
    }
}
