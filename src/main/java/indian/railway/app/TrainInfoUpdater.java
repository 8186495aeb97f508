/*
 * Copies FareEnquiry's trainNumber, trainName and days into its views and action bar. Because it
 * touches views, it must run on the UI thread.
 */
package indian.railway.app;

import android.util.Log;
import android.widget.TextView;

class TrainInfoUpdater implements Runnable {

    final FareEnquiry enquiry;

    TrainInfoUpdater(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void run() {
        TextView trainNum = (TextView) enquiry.findViewById(R.id.train_num);
        trainNum.setText(enquiry.trainNumber);
        // days is rewritten in place: "Daily" becomes "Runs Daily", and any other value v becomes
        // "Runs on : " followed by v. A second run adds the prefix again.
        if ("Daily".equals(enquiry.days))
            enquiry.days = "Runs " + enquiry.days;
        else
            enquiry.days = "Runs on : " + enquiry.days;
        Log.d("Runnable", "Train Num " + enquiry.trainNumber);
        TextView trainName = (TextView) enquiry.findViewById(R.id.train_name);
        trainName.setText(enquiry.trainName);
        Log.d("Runnable", "Train Name " + enquiry.trainName);
        enquiry.actionBar.setTitle(enquiry.trainNumber + " " + enquiry.trainName);
        enquiry.actionBar.setSubtitle(enquiry.days);
    }
}
