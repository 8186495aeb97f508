/*
 * Opens the fare enquiry screen for a train picked in the search-results dialog built by
 * SearchItemClickListener. It forwards the dialog's train number and the train JSON captured when
 * the dialog was created.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DialogFareListener implements View.OnClickListener {
    final SearchItemClickListener parent;
    final TextView trainNumView;
    final String trainJson;

    DialogFareListener(SearchItemClickListener parent, TextView trainNumView, String trainJson) {
        this.parent = parent;
        this.trainNumView = trainNumView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parent.activity.getApplicationContext(),
                FareEnquiry.class);
        // The value is read at click time from the dialog view and stored as a CharSequence extra.
        i.putExtra("train_num", trainNumView.getText());
        i.putExtra("train_json", trainJson);
        parent.activity.startActivity(i);
    }
}
