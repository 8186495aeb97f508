/*
 * Closes the dialog currently stored in adapter.dialog, which is the most recently opened
 * passenger dialog.
 */
package indian.railway.app;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final FirstBookClickListener parent;

    DismissDialogListener( final FirstBookClickListener parent ) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.adapter.dialog.dismiss();
    }
}
