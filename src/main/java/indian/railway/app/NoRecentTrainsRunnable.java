package indian.railway.app;

import android.widget.TextView;

/**
 * Puts the fixed text "No Recent Trains" into the msg view of TrainSearch. It touches views, so it
 * must run on the UI thread.
 */
class NoRecentTrainsRunnable implements Runnable {
    final TrainSearch activity;

    NoRecentTrainsRunnable(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView msg = ((TextView) activity.findViewById(R.id.msg));
        msg.setText("No Recent Trains");
    }
}
