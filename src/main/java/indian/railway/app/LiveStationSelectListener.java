/*
 * On a tap in the station list it saves the typed station text in preferences, hides the soft
 * keyboard and starts a new LiveStationTask for the screen.
 */
package indian.railway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class LiveStationSelectListener implements AdapterView.OnItemClickListener {

    final LiveStation station;

    LiveStationSelectListener(LiveStation station) {
        this.station = station;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SharedPreferences.Editor editor = station.prefs.edit();
        // Saves the text typed into stationInput under stnkey, not the clicked list entry. apply()
        // writes asynchronously, before the search task starts.
        editor.putString("stnkey", station.stationInput.getText().toString());
        editor.apply();
        InputMethodManager imm = (InputMethodManager) station.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(station.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String value = (String) parent.getItemAtPosition(position);
        // A new task is built on every tap because an AsyncTask instance can be executed only
        // once.
        new LiveStationTask(station).execute();
    }
}
