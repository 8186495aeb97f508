/*
 * Handles the fare search button. It replaces FareEnquiry's networkChecker, shows a toast when
 * there is no connection, and otherwise starts a FareEnquiryTask.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class FareSearchClickListener implements View.OnClickListener {
    final FareEnquiry enquiry;

    FareSearchClickListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    public void onClick(View v) {
        enquiry.networkChecker = new NetworkChecker(enquiry.getApplicationContext());
        if (!enquiry.networkChecker.isConnected()) {
            Toast.makeText(enquiry.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            // A new task is created on every click, because one AsyncTask instance can execute
            // only once.
            new FareEnquiryTask(enquiry).execute();
        }
    }
}
