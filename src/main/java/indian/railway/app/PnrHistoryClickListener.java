/*
 * Reruns the status check for a PNR picked from the history list. It copies the row's pnr_num text
 * into the input field and renews the network checker. It then starts a PnrStatusTask when
 * connected, or toasts otherwise.
 */
package indian.railway.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class PnrHistoryClickListener implements AdapterView.OnItemClickListener {

	final PNRActivity pnrActivity;
	
	PnrHistoryClickListener(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		TextView textPnr = (TextView) view.findViewById(R.id.pnr_num);
		String pnr = textPnr.getText().toString();

		// The number is written into editText1 before the task starts, because PnrStatusTask reads
		// that field for the PNR it displays and records.
		EditText pnrNumber = (EditText) pnrActivity.findViewById(R.id.editText1);
		pnrNumber.setText(pnr);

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
