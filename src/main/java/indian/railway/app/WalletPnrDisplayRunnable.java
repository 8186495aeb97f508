/*
 * Fills the WalletPNR ticket screen with one stored ticket and wires up its two action buttons.
 * All values are handed in through the constructor, and run() must execute on the UI thread
 * because it writes to views. The two listeners it creates keep a reference to this runnable.
 * PnrScheduleListener reads the train number back from the view filled here, and PnrDeleteListener
 * uses the pnr given here.
 */
package indian.railway.app;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

class WalletPnrDisplayRunnable implements Runnable {
    /**
     * pnrActivity is the activity whose views are filled. The listeners reach its networkChecker
     * and deleteButton through this field.
     */
    final WalletPNR pnrActivity;
    final String pnr;
    final String travelDate;
    final String trainNum;
    final String fromStation;
    final String toStation;
    final String boardingPoint;
    final String trainName;
    final String chartStatus;
    final String trainClass;

    WalletPnrDisplayRunnable(WalletPNR pnrActivity, String pnr, String travelDate, String trainNum, String fromStation,
                             String toStation, String boardingPoint, String trainName, String chartStatus,
                             String trainClass) {
        this.pnrActivity = pnrActivity;
        this.pnr = pnr;
        this.travelDate = travelDate;
        this.trainNum = trainNum;
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.boardingPoint = boardingPoint;
        this.trainName = trainName;
        this.chartStatus = chartStatus;
        this.trainClass = trainClass;
    }

    /**
     * Views get fields by id, not by name: trainNum goes to textView1, trainName to from_stn,
     * boardingPoint to textView5, chartStatus to textView7 and trainClass to textView6.
     */
    @Override
    public void run() {
        ((TextView) pnrActivity.findViewById(R.id.pnr)).setText(pnr);
        ((TextView) pnrActivity.findViewById(R.id.travel_date))
                .setText(travelDate);
        ((TextView) pnrActivity.findViewById(R.id.textView1)).setText(trainNum);
        ((TextView) pnrActivity.findViewById(R.id.textView3)).setText(fromStation);
        ((TextView) pnrActivity.findViewById(R.id.textView4))
                .setText(toStation);
        ((TextView) pnrActivity.findViewById(R.id.textView5))
                .setText(boardingPoint);
        ((TextView) pnrActivity.findViewById(R.id.from_stn))
                .setText(trainName);
        ((TextView) pnrActivity.findViewById(R.id.textView7))
                .setText(chartStatus);
        ((TextView) pnrActivity.findViewById(R.id.textView6)).setText(trainClass);

        // The delete button is kept on the activity before its listener is attached.
        // PnrDeleteListener hides the same delBtn view after deleting.
        pnrActivity.deleteButton = (ImageButton) pnrActivity
                .findViewById(R.id.delBtn);

        ((Button) pnrActivity
                .findViewById(R.id.button4))
                .setOnClickListener(new PnrScheduleListener(this));

        // The delete listener gets its own copy of pnr, so it deletes the ticket this runnable
        // displayed.
        pnrActivity.deleteButton
                .setOnClickListener(new PnrDeleteListener(this, pnr));
    }
}
