/*
 * Dialog button handler that finishes the LaunchActivity it was built with, whatever button index
 * it receives.
 */
package indian.railway.app;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    ExitDialogListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
