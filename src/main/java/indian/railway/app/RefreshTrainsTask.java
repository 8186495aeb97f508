/*
 * Reloads the saved trains of TrainSearch on a background thread and then rebuilds the
 * saved-trains list on the UI thread. If loading fails it shows a long toast.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

class RefreshTrainsTask extends AsyncTask<Void, Void, Boolean> {
    final TrainSearch activity;

    RefreshTrainsTask(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Returns null for success and false when loadSavedTrains throws. onPostExecute treats
        // only null as success.
        try {
            activity.loadSavedTrains();
            Log.e("Async2", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async2", "Failed");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result == null) {
            // setupSavedList runs only after loadSavedTrains has finished, because onPostExecute
            // follows doInBackground.
            activity.setupSavedList();
            Log.e("Async2", "List updated");
        } else {
            Toast.makeText(activity, "Something went wrong",
                    Toast.LENGTH_LONG).show();
            Log.e("Async2", "List not updated");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
