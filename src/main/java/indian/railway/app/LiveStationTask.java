/*
 * Loads a station's live train list in the background and shows the outcome in LiveStation.
 * onPreExecute shows an indeterminate progress bar and hides the list; doInBackground calls
 * loadTrains; onPostExecute renders the list and chooses a message by responseCode. A null result
 * means loadTrains returned normally, and false means it threw.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class LiveStationTask extends AsyncTask<Void, Void, Boolean> {

    final LiveStation station;
    TextView message;

    public LiveStationTask(LiveStation station) {
        this.station = station;
        // The message view is looked up once here, so the task must be created after LiveStation's
        // layout is set.
        message = (TextView) station.findViewById(R.id.message);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        station.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        message.setText("Fetching Data...");
        station.findViewById(R.id.list).setVisibility(View.GONE);
        // progressBar is assigned here so onPostExecute can stop and hide it.
        station.progressBar = (ProgressBar) station.findViewById(R.id.progressBar1);
        station.progressBar.setIndeterminate(true);
    }

    protected Boolean doInBackground(Void... params) {
        try {
            station.loadTrains();
            Log.e("Async", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async", "Failed");
            return false;
        }

    }

    protected void onPostExecute(Boolean error) {
        super.onPostExecute(error);
        station.findViewById(R.id.message).setVisibility(View.VISIBLE);
        station.findViewById(R.id.list).setVisibility(View.VISIBLE);
        if (error == null) {
            // showTrains runs for every response code on the no-exception path, before the code is
            // checked.
            station.showTrains();
            if (station.responseCode == 200) {
                // Only a 200 response hides the recent view.
                station.findViewById(R.id.recent).setVisibility(View.GONE);
                message.setText("Live Station Status");
            } else if (station.responseCode == 503) {
                message.setText(station.errorMessage);
            } else if (station.responseCode == 999) {
                // Code 999 shows an "Attention" dialog with errorMessage. Its accept button,
                // through WebViewClickListener, opens the WebView activity and finishes this
                // station screen.
                com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(station, "Attention",
                        station.errorMessage);
                dialog.setOnAcceptButtonClickListener(new WebViewClickListener(this));
                dialog.show();
            } else {
                message.setText(station.errorMessage);
            }
            Log.e("Async", "List updated");
        } else {
            message.setText("Something went wrong..Please check your internet or try again later");
            Toast.makeText(station, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        // Indeterminate mode is switched off and the bar hidden on both outcomes.
        station.progressBar.setIndeterminate(false);
        station.progressBar.setVisibility(View.GONE);
    }
}
