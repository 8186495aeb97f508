/*
 * Stores exit_key as 1 in LaunchActivity's preferences, opens a market details page with
 * ACTION_VIEW, then shows a "Thanks for rating us" toast.
 */
package indian.railway.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

class RateAppThanksListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    RateAppThanksListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("exit_key", 1);
        editor.apply();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=indian.railway.app")));
        // The toast appears as soon as startActivity returns, whether or not the user goes on to
        // rate.
        Toast.makeText(activity.getApplicationContext(), "Thanks for rating us", Toast.LENGTH_LONG).show();
    }
}
