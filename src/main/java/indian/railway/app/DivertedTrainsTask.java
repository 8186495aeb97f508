/*
 * Runs the diverted-trains load off the UI thread and shows its outcome on the DivertedTrains
 * screen. onPreExecute resets trainCount, shows the progress bar and hides msg; doInBackground
 * calls loadTrains; onPostExecute either shows the list or reports failure. The Boolean works as
 * an error flag: null means loadTrains returned normally and false means it threw.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class DivertedTrainsTask extends AsyncTask<Void, Void, Boolean> {

    final DivertedTrains  trains;

    DivertedTrainsTask(DivertedTrains trains) {
        this.trains = trains;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        trains.trainCount = 0;
        TextView message = (TextView) trains.findViewById(R.id.message);
        message.setText("Fetching Data...");
        trains.progressBar.setVisibility(View.VISIBLE);
        trains.findViewById(R.id.msg).setVisibility(View.GONE);
    }

    /**
     * Any exception from loadTrains is caught here, so a failure reaches the UI only as a false
     * result.
     */
    protected Boolean doInBackground(Void... params) {
        try {
            trains.loadTrains();
            Log.e("doInBackground", "Success");
            return null;
        } catch (Exception e) {
            Log.e("doInBackground", "Failed");
            return false;
        }

    }

    protected void onPostExecute(Boolean error) {
        super.onPostExecute(error);

        trains.findViewById(R.id.message).setVisibility(View.VISIBLE);
        if (error == null) {
            TextView message = (TextView) trains.findViewById(R.id.message);
            message.setText("Diverted Trains");
            trains.showTrains();
            // trainCount was zeroed in onPreExecute, so if it is still zero after showTrains, the
            // msg view is made visible again.
            if(trains.trainCount == 0)
                trains.findViewById(R.id.msg).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(trains, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
            TextView message = (TextView) trains.findViewById(R.id.message);
            message.setText("Something went wrong");
        }

        // The progress bar is hidden on both the success and the failure path.
        trains.progressBar.setVisibility(View.GONE);

    }
}
