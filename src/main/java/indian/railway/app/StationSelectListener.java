/*
 * When a station suggestion is picked on CurrentBooking, saves the text of the station input box
 * under stnkey in booking.prefs, hides the soft keyboard and starts CurrentBookingLoadTask to
 * reload the screen.
 */
package indian.railway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class StationSelectListener implements AdapterView.OnItemClickListener {
	final CurrentBooking booking;

	StationSelectListener(CurrentBooking booking) {
		this.booking = booking;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences.Editor edit = booking.prefs.edit();
		edit.putString("stnkey", booking.stationInput.getText().toString());
		// commit writes synchronously, so the value is stored before the load task is started
		// below.
		edit.commit();
		InputMethodManager imm = (InputMethodManager) booking.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Needs a focused view, since its window token is what the keyboard is hidden from.
		imm.hideSoftInputFromWindow(booking.getCurrentFocus()
												.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		String selectedFromList = (String) (parent.getItemAtPosition(position));
		new CurrentBookingLoadTask(booking).execute(new Void[0]);
	}
}
