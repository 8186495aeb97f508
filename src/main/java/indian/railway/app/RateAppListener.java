/*
 * Dialog button handler that stores exit_key as 1 in LaunchActivity's preferences, then opens a
 * market details page with ACTION_VIEW.
 */
package indian.railway.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    RateAppListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("exit_key", 1);
        // exit_key is queued before the view is started, so the write is requested even if
        // starting the view fails.
        editor.apply();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=indian.railway.app")));
    }
}
