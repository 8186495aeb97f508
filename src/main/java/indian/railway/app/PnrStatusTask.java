/*
 * Fetches a PNR status in the background through the activity's fetchPnrStatus, then renders the
 * outcome. onPreExecute makes the check button unclickable, shows the progress bar and hides the
 * history. onPostExecute restores the button and progress bar, then on success branches on the
 * responseCode and errorMessage the fetch leaves on the activity. Code 200 shows the passengers
 * and records a type 0 wallet entry the first time the PNR is seen. Any other code shows
 * errorMessage in place of the display.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class PnrStatusTask extends AsyncTask<Void, Void, Boolean> {

	final PNRActivity pnrActivity;

	public PnrStatusTask(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchPnrStatus();
	}

	// Returns null on success and false on failure.
	protected Boolean fetchPnrStatus() {
		try {
			pnrActivity.fetchPnrStatus();
			Log.e("Async", "Started");
			return null;
		} catch (Exception e) {
			Log.e("Async", "Failed--->" + e.getMessage());
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// The progress bar and button are reset before the result check, so they recover on
		// success and failure alike; progressBar was assigned in onPreExecute.
		pnrActivity.progressBar.setIndeterminate(false);
		final View button = pnrActivity.findViewById(R.id.button1);
		button.setClickable(true);

		pnrActivity.findViewById(R.id.progressBar1).setVisibility(View.GONE);

		if (result == null) {

			if (pnrActivity.responseCode == 200) {
				pnrActivity.findViewById(R.id.msg_content).setVisibility(
						View.GONE);
				pnrActivity.findViewById(R.id.display).setVisibility(
						View.VISIBLE);

				EditText pnrNumbers = (EditText) pnrActivity
						.findViewById(R.id.editText1);
				// The PNR is read from the input field at completion time, not captured when the
				// task started.
				String pnrNumberString = pnrNumbers.getText().toString();

				TextView pnrText = (TextView) pnrActivity.findViewById(R.id.pnr);
				pnrText.setText(pnrNumberString);

				pnrActivity.showPassengers();

				TrainDatabase db = new TrainDatabase(
						pnrActivity.getApplicationContext());

				final int recent_count = db.countPnrTypeZero(pnrNumberString);
				Log.e("recent_count", Integer.toString(recent_count));

				// With 0 type 0 rows for this PNR, the save button is shown and a type 0 row is
				// inserted; a second check of the same PNR finds 1 and skips both.
				if (recent_count == 0) {
					pnrActivity.findViewById(R.id.saveBtn).setVisibility(
							View.VISIBLE);

					db.insertWalletEntry(pnrNumberString,
							pnrActivity.fromStation, pnrNumberString,
							pnrActivity.toStation, pnrActivity.travelDate, 0);
				}
			} else if (pnrActivity.responseCode == 503) {
				// Code 503 and every other non-200 code are handled the same way: errorMessage
				// goes into msgContent, which is shown while the display is hidden.
				pnrActivity.msgContent.setText(pnrActivity.errorMessage);
				pnrActivity.findViewById(R.id.msg_content).setVisibility(
						View.VISIBLE);
				pnrActivity.findViewById(R.id.display).setVisibility(View.GONE);
			}

			else {
				pnrActivity.msgContent.setText(pnrActivity.errorMessage);
				pnrActivity.findViewById(R.id.msg_content).setVisibility(
						View.VISIBLE);
				pnrActivity.findViewById(R.id.display).setVisibility(View.GONE);
			}

			Log.e("Async", "List updated");
		} else {

			// A fetch that threw lands here; only a toast appears, and the message and display
			// areas keep whatever they showed before.
			Toast.makeText(pnrActivity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");

		}

	}

	protected void onPreExecute() {
		super.onPreExecute();

		final View button = pnrActivity.findViewById(R.id.button1);
		button.setClickable(false);

		pnrActivity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		pnrActivity.findViewById(R.id.history).setVisibility(View.GONE);

		pnrActivity.progressBar = (ProgressBar) pnrActivity
				.findViewById(R.id.progressBar1);

		pnrActivity.progressBar.setIndeterminate(true);

	}

}
