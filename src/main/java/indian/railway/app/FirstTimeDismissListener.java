/*
 * Dialog button handler that stores firstTime as 1 through the given editor and then dismisses the
 * dialog. The activity it holds is not used.
 */
package indian.railway.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FirstTimeDismissListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;
    final SharedPreferences.Editor editor;

    FirstTimeDismissListener(LaunchActivity activity,
                             SharedPreferences.Editor editor) {

        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putInt("firstTime", 1);
        // apply queues the write in the background and reports no result, unlike commit.
        editor.apply();
        dialog.dismiss();
    }
}
