/*
 * When run, sets the PNR screen's message text to a no-recent-PNRs notice; this must happen on the
 * UI thread.
 */
package indian.railway.app;

import android.widget.TextView;

class NoRecentPnrRunnable implements Runnable {

	final PNRActivity pnrActivity;
	
	NoRecentPnrRunnable(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}
	
	@Override
	public void run() {
		TextView msg = (TextView) pnrActivity.findViewById(R.id.message);
		msg.setText("No Recent PNRs");
	}

}
