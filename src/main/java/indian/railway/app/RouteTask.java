/*
 * doInBackground posts train_num, app_version and api_key to the URL in R.string.route through
 * ApiClient and stores the reply in trains.trainJson for later screens. A null result means
 * success; false means an exception or a reply that is not a JSON object. On failure only a toast
 * reports it, and the dialog keeps no actions.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches route data for the train number shown in trains.dialogView. The four action buttons stay
 * hidden while the request runs.
 */
public class RouteTask extends AsyncTask<Void, Void, Boolean> {

    final DivertedTrains trains;

    public RouteTask(DivertedTrains trains) {
        this.trains = trains;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        trains.dialogView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        trains.dialogView.findViewById(R.id.button2).setVisibility(View.GONE);
        trains.dialogView.findViewById(R.id.button3).setVisibility(View.GONE);
        trains.dialogView.findViewById(R.id.button4).setVisibility(View.GONE);
        trains.dialogView.findViewById(R.id.button5).setVisibility(View.GONE);
    }

    protected Boolean doInBackground(Void... params) {
        try {
            // The train number sent is the text of the dialog's train_num view, cast to String.
            TextView trainNumView = (TextView) trains.dialogView.findViewById(R.id.train_num);
            Log.e("Train_number", (String) trainNumView.getText());

            List<Pair<String, String>> queryParams = new ArrayList<>();
            queryParams.add(new Pair<>("train_num", (String) trainNumView.getText()));
            queryParams.add(new Pair<>("app_version", "1.0"));
            queryParams.add(new Pair<>("api_key", ""));

            ApiClient client = new ApiClient();

            String url = trains.getResources().getString(R.string.route);
            // The reply replaces any earlier trainJson on this DivertedTrains, whatever its
            // content.
            trains.trainJson = client.makeServiceCall(url, ApiClient.POST, queryParams);
            Log.e("Train_number", trains.trainJson);

            // This parse only checks the response. A JSONException is printed, and the task
            // reports failure with trainJson holding the raw text.
            if (null != trains.trainJson) {
                try {
                    new JSONObject(trains.trainJson);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return false;
                }
            }
            // Reached with trainJson either parsed as a JSON object or null. In both cases the
            // task returns null, so the buttons appear even when there was no reply.
            Log.e("Async", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async", "Failed");
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean error) {
        super.onPostExecute(error);
        // The progress bar is hidden on both outcomes, but the buttons are shown only on success.
        trains.dialogView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        if (error == null) {
            trains.dialogView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
            trains.dialogView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
            trains.dialogView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
            trains.dialogView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
            Log.e("Async", "List updated");
        } else {
            // On failure the buttons remain GONE from onPreExecute.
            Toast.makeText(trains, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }

}
