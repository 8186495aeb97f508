/*
 * Runs a fare lookup for FareEnquiry in the background and shows the outcome. onPreExecute
 * disables btnSts, hides the list and shows the progress bar; doInBackground calls fetchFare;
 * onPostExecute picks a message from the failure path or from responseCode, then makes btnSts
 * clickable again. responseCode and errorMessage are FareEnquiry fields that onPostExecute reads
 * after fetchFare has returned.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class FareEnquiryTask extends AsyncTask<Void, Void, Boolean> {

    final FareEnquiry enquiry;
    TextView message;

    public FareEnquiryTask(FareEnquiry enquiry) {
        this.enquiry = enquiry;
        // The message view is looked up once here, so the task must be created after FareEnquiry's
        // layout is set, or message will be null.
        message = (TextView) enquiry.findViewById(R.id.message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // btnSts stays unclickable until onPostExecute, so the button cannot start a second lookup
        // while this one runs.
        enquiry.findViewById(R.id.btnSts).setClickable(false);
        message.setText("Fetching Data...");
        enquiry.findViewById(R.id.list).setVisibility(View.GONE);
        // progressBar is assigned here, so onPostExecute can hide it even if FareEnquiry never set
        // it.
        enquiry.progressBar = (ProgressBarCircularIndeterminate) enquiry.findViewById(R.id.progressBar1);
        enquiry.progressBar.setVisibility(View.VISIBLE);
    }

    protected Boolean doInBackground(Void... params) {
        try {
            enquiry.fetchFare();
            Log.e("Async", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async", "Failed");
            return false;
        }

    }

    protected void onPostExecute(Boolean error) {
        super.onPostExecute(error);
        enquiry.findViewById(R.id.message).setVisibility(View.VISIBLE);
        enquiry.findViewById(R.id.list).setVisibility(View.VISIBLE);

        // A null result means fetchFare returned normally. responseCode then decides: 200 shows
        // the fares, 503 shows errorMessage, and any other code shows a hint to check class, date
        // and quota.
        if (error == null) {
            if (enquiry.responseCode == 200) {
                message.setText("Fare Breakup");
                enquiry.showFares();
            } else if (enquiry.responseCode == 503) {
                message.setText(enquiry.errorMessage);
            } else {
                message.setText("Something went wrong... \nCheck the Class/Date/Quota");
            }
            Log.e("Async", "List updated");
        } else {
            message.setText("Something went wrong..Please check your internet or try again later");
            Toast.makeText(enquiry, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        enquiry.progressBar.setVisibility(View.GONE);
        enquiry.findViewById(R.id.btnSts).setClickable(true);
    }
}
