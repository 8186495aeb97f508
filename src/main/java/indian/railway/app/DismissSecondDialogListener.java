/*
 * Closes the dialog currently stored in adapter.dialog, the passenger dialog most recently opened
 * from either book button.
 */
package indian.railway.app;

import android.view.View;

class DismissSecondDialogListener implements View.OnClickListener {
    final SecondBookClickListener parent;

    DismissSecondDialogListener( final SecondBookClickListener parent ) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.adapter.dialog.dismiss();
    }
}
