/*
 * Dialog click handler that does nothing for any button; it keeps the LiveStation it is given but
 * never reads it.
 */
package indian.railway.app;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final LiveStation station;

    EmptyDialogListener(LiveStation station) {
        this.station = station;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
