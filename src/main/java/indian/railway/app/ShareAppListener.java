/*
 * Dialog button handler that opens the system share chooser with a plain-text subject and message
 * recommending the app, then shows a thank-you toast.
 */
package indian.railway.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ShareAppListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    ShareAppListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_SEND with type text/plain can be handled by any app that accepts text.
        // createChooser makes the picker appear every time instead of a remembered default.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download Indian Railway");
        i.putExtra(android.content.Intent.EXTRA_TEXT,
                "Hi,I recommend this Indian Railway android mobile application. Visit the link and download it from play store https://play.google.com/store/apps/details?id=indian.railway.app");
        activity.startActivity(Intent.createChooser(i, "Share via"));
        // The toast shows as soon as the chooser is started, not after a share completes.
        Toast.makeText(activity.getApplicationContext(), "Thanks for sharing ", Toast.LENGTH_LONG).show();
    }
}
