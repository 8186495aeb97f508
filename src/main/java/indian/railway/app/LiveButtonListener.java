/*
 * Opens the live train screen for a train chosen from the recent-trains dialog built by
 * RecentItemClickListener. It passes the dialog's train number and the train JSON captured when
 * the dialog was created.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveButtonListener implements View.OnClickListener {
    final RecentItemClickListener parent;
    final TextView trainNumView;
    final String trainJson;

    LiveButtonListener(RecentItemClickListener parent, TextView trainNumView, String trainJson) {
        this.parent = parent;
        this.trainNumView = trainNumView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parent.activity.getApplicationContext(),
                LiveTrain.class);
        // The value is read when the button is clicked and stored as a CharSequence extra.
        i.putExtra("train_num", trainNumView.getText());
        i.putExtra("train_json", trainJson);
        parent.activity.startActivity(i);
    }
}
