package indian.railway.app;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fills the PNR view from one status result and must run on the UI thread. Wallet rows use type 0
 * for the entry written automatically and type 1 for the one saved by the user.
 */
class PnrDisplayRunnable implements Runnable {

	final PNRActivity activity;
	final String pnr;
	final String travelDate;
	final String trainNumber;
	final String trainName;
	final String trainClass;
	final String departureTime;
	final String status;
	final String fromStation;
	final String toStation;
	final String chartStatus;
	
	PnrDisplayRunnable(final PNRActivity activity,
			final String pnr,
			final String travelDate,
			final String trainNumber,
			final String trainName,
			final String trainClass,
			final String departureTime,
			final String status,
			final String fromStation,
			final String toStation,
			final String chartStatus) {
		this.activity = activity;
		this.pnr = pnr;
		this.travelDate = travelDate;
		this.trainNumber = trainNumber;
		this.trainName = trainName;
		this.trainClass = trainClass;
		this.departureTime = departureTime;
		this.status = status;
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.chartStatus = chartStatus;
	}
	
	@Override
	public void run() {

		activity.findViewById(R.id.msg_content).setVisibility(View.GONE);
		activity.findViewById(R.id.display).setVisibility(View.VISIBLE);
		// Both buttons start hidden and reappear below only when no type 1 row exists for this
		// PNR.
		activity.findViewById(R.id.saveBtn).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.food).setVisibility(View.INVISIBLE);

		TextView pnrText = (TextView) activity.findViewById(R.id.pnr);
		pnrText.setText(pnr);
		TextView dateText = (TextView) activity.findViewById(R.id.travel_date);
		dateText.setText(travelDate);

		TextView trainText = (TextView) activity.findViewById(R.id.textView1);
		trainText.setText(trainNumber);

		TextView nameText = (TextView) activity.findViewById(R.id.textView3);
		nameText.setText(trainName);

		TextView classText = (TextView) activity.findViewById(R.id.textView4);
		classText.setText(trainClass);

		TrainDatabase db = new TrainDatabase(activity.getApplicationContext());

		// Written only when absent, so repeated displays of one PNR add no duplicate type 0 rows.
		if (db.countPnrTypeZero(pnr) == 0) {

			db.insertWalletEntry(pnr, travelDate, departureTime, trainName,
					trainClass, 0);
		}

		TextView statusText = (TextView) activity.findViewById(R.id.textView5);
		statusText.setText(status);

		TextView fromText = (TextView) activity.findViewById(R.id.from_stn);
		fromText.setText(fromStation);

		TextView toText = (TextView) activity.findViewById(R.id.textView7);
		toText.setText(toStation);

		TextView chartText = (TextView) activity.findViewById(R.id.textView6);
		chartText.setText(chartStatus);

		// A PNR already saved as type 1 gets neither the save nor the food button.
		int count = db.countPnrTypeOne(pnr);

		if (count == 0) {
			Log.e("Count: ", "> " + count);
			activity.findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);

			activity.findViewById(R.id.food).setVisibility(View.VISIBLE);

			activity.pnrButton = (Button) activity.findViewById(R.id.saveBtn);
			activity.listButton = (Button) activity.findViewById(R.id.food);

			activity.pnrButton.setOnClickListener(new PnrSaveClickListener(this, pnr, travelDate));

			activity.listButton.setOnClickListener(new FoodOrderClickListener(this, pnr));

		}
	}

}
