/*
 * Runs the train search of TrainSearch off the UI thread and updates the screen around it.
 * onPreExecute disables the search button, shows an indeterminate progress bar and clears the
 * result list. doInBackground calls search(), which leaves responseCode and errorMessage on the
 * activity. onPostExecute reads those fields to fill the result list and the message line, then
 * restores the controls.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class FetchTrainsTask extends AsyncTask<Void, Void, Boolean> {
    final TrainSearch activity;

    FetchTrainsTask(TrainSearch activity) {
        this.activity = activity;
    }

    /**
     * The Boolean works as a tri-state flag: null means search() returned normally and false means
     * it threw. onPostExecute tests for null, so returning true here would be shown as a failure.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            activity.search();
            Log.e("Async", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async", "Failed");
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        TextView responseMsg = (TextView) activity.findViewById(R.id.message);
        // The message view was made INVISIBLE in onPreExecute, so it has to be shown again
        // whichever branch follows.
        activity.findViewById(R.id.message).setVisibility(View.VISIBLE);

        if (result == null) {
            activity.setupResultList();
            // The result list is set up for every response code. A code of 200 shows a prompt, and
            // any other code, 503 included, shows the errorMessage stored on the activity.
            if (activity.responseCode == 200) {
                responseMsg.setText("Select a Train");
            } else if (activity.responseCode == 503) {
                responseMsg.setText(activity.errorMessage);
            } else {
                responseMsg.setText(activity.errorMessage);
            }
            Log.e("Async", "List updated");
        } else {
            responseMsg
                    .setText("Something went wrong..Please check your internet or try again later");
            Toast.makeText(activity, "Something went wrong",
                    Toast.LENGTH_LONG).show();

            Log.e("Async", "List not updated");
        }
        // progressBar was assigned in onPreExecute, so this task relies on onPreExecute having run
        // first, as AsyncTask guarantees.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.header1).setVisibility(View.VISIBLE);
        // Re-enables the search button that onPreExecute disabled, in both the success and the
        // failure branch.
        activity.findViewById(R.id.button1).setClickable(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Blocking the button until onPostExecute stops a second search from starting while this
        // one runs.
        activity.findViewById(R.id.button1).setClickable(false);

        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.message).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.history).setVisibility(View.GONE);
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);

        activity.progressBar.setIndeterminate(true);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // A null adapter empties the list, so results from an earlier search are not shown beside
        // the spinner.
        list.setAdapter(null);
    }
}
