/*
 * Opens ScheduleActivity for the train shown in the PNR result. It hides the keyboard and renews
 * the network checker. If connected, it passes the number from textView1 with method set to 1;
 * offline it only shows a toast.
 */
package indian.railway.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class PnrScheduleClickListener implements View.OnClickListener {

	final PNRActivity pnrActivity;
	
	PnrScheduleClickListener(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) pnrActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pnrActivity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		pnrActivity.networkChecker = new NetworkChecker(
				pnrActivity.getApplicationContext());

		if (!pnrActivity.networkChecker.isConnected()) {

			Toast.makeText(pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			// textView1 holds the train number written by PnrDisplayRunnable, so it only carries a
			// real number after a PNR result has been shown; otherwise whatever text the view
			// holds is sent.
			TextView trainNumView = (TextView) pnrActivity
					.findViewById(R.id.textView1);
			String train_num = trainNumView.getText().toString();

			Intent intent = new Intent(pnrActivity.getApplicationContext(),
					ScheduleActivity.class);

			intent.putExtra("train_num", train_num);
			Log.e("train_num ", " tn" + train_num);

			// method is the string "1" here and "2" from ScheduleOpenClickListener, so
			// ScheduleActivity receives a different flag depending on which screen opened it.
			intent.putExtra("method", "1");

			pnrActivity.startActivity(intent);

		}

	}

}
