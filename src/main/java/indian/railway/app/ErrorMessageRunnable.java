/*
 * Makes FareEnquiry's train_num view visible and sets it to a fixed "Something went wrong" text.
 * Because it touches views, it must run on the UI thread.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class ErrorMessageRunnable implements Runnable{
    final FareEnquiry enquiry;

    ErrorMessageRunnable(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void run() {
        enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        TextView trainNum = (TextView) enquiry.findViewById(R.id.train_num);
        trainNum.setText("Something went wrong");
    }
}
