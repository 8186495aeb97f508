/*
 * Dialog button handler that starts PrivacyPolicyWebView from LaunchActivity, whatever button
 * index it receives. The intent is built on the application context but started by the activity.
 */
package indian.railway.app;

import android.content.DialogInterface;
import android.content.Intent;

class PrivacyPolicyListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    PrivacyPolicyListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), PrivacyPolicyWebView.class);
        activity.startActivity(intent);
    }
}
