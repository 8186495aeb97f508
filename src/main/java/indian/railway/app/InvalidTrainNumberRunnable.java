/*
 * Makes FareEnquiry's train_num view visible and sets it to "Invalid train number."; because it
 * touches views, it must run on the UI thread.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class InvalidTrainNumberRunnable implements Runnable{
    final FareEnquiry enquiry;

    InvalidTrainNumberRunnable(FareEnquiry enquiry) {

        this.enquiry = enquiry;
    }

    @Override
    public void run() {
        enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        TextView trainNum = (TextView) enquiry.findViewById(R.id.train_num);
        trainNum.setText("Invalid train number.");
    }
}
