/*
 * Accept-button handler for LiveStationTask's attention dialog: it starts the WebView activity and
 * then finishes the LiveStation screen.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;

class WebViewClickListener implements View.OnClickListener {

    final LiveStationTask task;

    WebViewClickListener(LiveStationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(task.station.getApplicationContext(), WebView.class);
        task.station.startActivity(intent);
        task.station.finish();
    }
}
