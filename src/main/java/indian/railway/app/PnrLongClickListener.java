/*
 * Long-pressing a history row deletes the type 0 wallet entry for that row's PNR and shows a
 * toast. It then reloads and redraws the history, and returns true to mark the long press as
 * handled.
 */
package indian.railway.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class PnrLongClickListener implements AdapterView.OnItemLongClickListener {

	final PNRActivity pnrActivity;
	
	PnrLongClickListener(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final TrainDatabase db = new TrainDatabase(pnrActivity.getApplicationContext());

		TextView pnrText = (TextView) view.findViewById(R.id.pnr_num);
		String pnrNumber = pnrText.getText().toString();

		db.deleteWalletEntry(pnrNumber, 0);

		Toast.makeText(pnrActivity, "PNR has been deleted ", Toast.LENGTH_LONG)
				.show();

		// Reload comes before show so the deleted PNR is gone from the list; unlike
		// PnrHistoryTask, this reload runs directly on the UI thread.
		pnrActivity.loadPnrHistory();
		pnrActivity.showPnrHistory();
		db.close();
		return true;
	}

}
