/*
 * Handles the PNR check button. It hides the soft keyboard and replaces the activity's network
 * checker with a fresh one. It then either toasts that there is no connection or starts a new
 * PnrStatusTask.
 */
package indian.railway.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class PnrCheckClickListener implements View.OnClickListener {
	
	final PNRActivity pnrActivity;
	
	PnrCheckClickListener(final PNRActivity pnrActivity) {
		this.pnrActivity =pnrActivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) pnrActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() is dereferenced directly, so some view must hold focus when the button
		// is tapped.
		imm.hideSoftInputFromWindow(pnrActivity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// A fresh checker replaces networkChecker; offline clicks only toast and start no task.
		pnrActivity.networkChecker = new NetworkChecker(
				pnrActivity.getApplicationContext());

		if (!pnrActivity.networkChecker.isConnected()) {

			Toast.makeText(pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			new PnrStatusTask(pnrActivity).execute();

		}
	}

}
