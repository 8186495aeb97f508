/*
 * Fills the PNR result panel from values captured at construction and records the PNR in the local
 * wallet table. On run it hides the message area, shows the display, and hides the save and food
 * buttons. It then writes each field and adds a type 0 entry if none exists for this PNR. It shows
 * both buttons, with their listeners, only when no type 1 entry exists. Those listeners read the
 * activity and the stored values back through this runnable.
 */
package indian.railway.app;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class PnrDisplayRunnable implements Runnable {

	/**
	 * All values are fixed at construction; pnrJson, fromStation and toStation are what end up in
	 * the wallet rows written here and by the save listener.
	 */
	final PNRActivity activity;
	final String pnr;
	final String travelDate;
	final String trainNumber;
	final String fromStation;
	final String toStation;
	final String pnrJson;
	final String boardingPoint;
	final String trainName;
	final String chartStatus;
	final String trainClass;
	
	PnrDisplayRunnable(final PNRActivity activity,
			final String pnr,
			final String travelDate,
			final String trainNumber,
			final String fromStation,
			final String toStation,
			final String pnrJson,
			final String boardingPoint,
			final String trainName,
			final String chartStatus,
			final String trainClass) {
		this.activity = activity;
		this.pnr = pnr;
		this.travelDate = travelDate;
		this.trainNumber = trainNumber;
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.pnrJson = pnrJson;
		this.boardingPoint = boardingPoint;
		this.trainName = trainName;
		this.chartStatus = chartStatus;
		this.trainClass = trainClass;
	}
	
	@Override
	public void run() {

		activity.findViewById(R.id.msg_content).setVisibility(View.GONE);
		activity.findViewById(R.id.display).setVisibility(View.VISIBLE);
		// Both buttons start hidden, so a PNR that already has a type 1 row never offers save or
		// food again.
		activity.findViewById(R.id.saveBtn).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.food).setVisibility(View.INVISIBLE);

		TextView pnrText = (TextView) activity.findViewById(R.id.pnr);
		pnrText.setText(pnr);
		TextView dateText = (TextView) activity.findViewById(R.id.travel_date);
		dateText.setText(travelDate);

		TextView trainText = (TextView) activity.findViewById(R.id.textView1);
		trainText.setText(trainNumber);

		TextView fromText = (TextView) activity.findViewById(R.id.textView3);
		fromText.setText(fromStation);

		TextView toText = (TextView) activity.findViewById(R.id.textView4);
		toText.setText(toStation);

		TrainDatabase db = new TrainDatabase(activity.getApplicationContext());

		// Inserts a type 0 row only when the count is 0. A count of 1 or more skips the insert, so
		// showing the same PNR twice adds one row.
		if (db.countPnrTypeZero(pnr) == 0) {

			db.insertWalletEntry(pnr, travelDate, pnrJson, fromStation,
					toStation, 0);
		}

		TextView boardingText = (TextView) activity.findViewById(R.id.textView5);
		boardingText.setText(boardingPoint);

		TextView nameText = (TextView) activity.findViewById(R.id.from_stn);
		nameText.setText(trainName);

		TextView chartText = (TextView) activity.findViewById(R.id.textView7);
		chartText.setText(chartStatus);

		TextView classText = (TextView) activity.findViewById(R.id.textView6);
		classText.setText(trainClass);

		int count = db.countPnrTypeOne(pnr);

		// Zero type 1 rows means the PNR has not been saved yet, so save and food are offered; the
		// save listener then writes the type 1 row that makes this count 1 next time.
		if (count == 0) {
			Log.e("Count: ", "> " + count);
			activity.findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);

			activity.findViewById(R.id.food).setVisibility(View.VISIBLE);

			activity.saveButton = (Button) activity.findViewById(R.id.saveBtn);
			activity.foodButton = (Button) activity.findViewById(R.id.food);

			activity.saveButton.setOnClickListener(new PnrSaveClickListener(this, pnr, travelDate));

			activity.foodButton.setOnClickListener(new FoodOrderClickListener(this, pnr));

		}
	}

}
