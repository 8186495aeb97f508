/*
 * Accept-button handler for the 999 dialog of LiveTrainStatusTask: it starts the WebView activity
 * and then finishes the live train screen, so that screen is removed from the back stack.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;

class OpenWebViewClickListener implements View.OnClickListener {

	final LiveTrainStatusTask statusTask;
	
	OpenWebViewClickListener(final LiveTrainStatusTask statusTask) {
		this.statusTask = statusTask;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(statusTask.trainScreen.getApplicationContext(),
				WebView.class);
		statusTask.trainScreen.startActivity(intent);
		statusTask.trainScreen.finish();

	}

}
