/*
 * Dialog click handler that keeps a reference to the search activity. Its onClick body is empty,
 * so a click runs no code of its own.
 */
package indian.railway.app;

import android.content.DialogInterface;

class SearchDialogListener implements DialogInterface.OnClickListener {
    final TrainSearch activity;

    SearchDialogListener(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
