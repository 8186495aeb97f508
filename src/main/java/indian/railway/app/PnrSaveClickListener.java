/*
 * Saves the displayed PNR into the ticket wallet as a type 1 entry, using the JSON and stations
 * held by PnrDisplayRunnable, then hides the save button and shows a toast.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class PnrSaveClickListener implements View.OnClickListener {

	final PnrDisplayRunnable parent;
	final String pnr;
	final String travelDate;
	
	PnrSaveClickListener(final PnrDisplayRunnable parent, final String pnr, final String travelDate) {
		this.parent = parent;
		this.pnr = pnr;
		this.travelDate = travelDate;
	}
	
	@Override
	public void onClick(View v) {
		TrainDatabase db = new TrainDatabase(parent.activity.getApplicationContext());

		// Type 1 is the row PnrDisplayRunnable counts when deciding whether to offer saving, so
		// after this the button is no longer offered for this PNR.
		db.insertWalletEntry(pnr, travelDate, parent.pnrJson, parent.fromStation, parent.toStation, 1);
		
		parent.activity.findViewById(R.id.saveBtn).setVisibility(View.GONE);
		Toast.makeText(parent.activity,
				"PNR Saved into Ticket Wallet", Toast.LENGTH_LONG)
				.show();

	}

}
