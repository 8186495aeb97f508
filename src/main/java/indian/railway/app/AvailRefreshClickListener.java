/*
 * Handles the refresh control on the availability screen. It builds a new network checker for the
 * activity and shows a long toast when there is no connection. Otherwise it starts a new
 * AvailabilityFetchTask and keeps it on the activity.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class AvailRefreshClickListener implements View.OnClickListener {
    final AvailActivity activity;

    AvailRefreshClickListener(AvailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.networkChecker = new NetworkChecker(
                activity.getApplicationContext());
        if (!activity.networkChecker.isConnected()) {
            Toast.makeText(activity.getApplicationContext(),
                    "No Internet connection", Toast.LENGTH_LONG)
                    .show();
        } else {
            // A new task is needed on every click because an AsyncTask instance can be executed
            // only once.
            activity.availabilityTask = new AvailabilityFetchTask(activity);
            activity.availabilityTask.execute(new Void[0]);
        }
    }
}
