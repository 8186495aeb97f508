/*
 * Loads the CurrentBooking screen's data off the main thread and manages the loading UI around it.
 * onPreExecute shows the spinner, keeps it in booking.progressBar and empties the list.
 * doInBackground calls loadBookings, and onPostExecute either builds the list with
 * setupBookingList or shows an error text and a toast. As in the other tasks here, null means
 * success and false means failure.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class CurrentBookingLoadTask extends AsyncTask<Void, Void, Boolean> {
	final CurrentBooking booking;

	public CurrentBookingLoadTask(CurrentBooking booking) {
		this.booking = booking;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			this.booking.loadBookings();
			Log.e("Async", "Started");
		}
		catch (Exception ex) {
			Log.e("Async", "Failed");
			return false;
		}
		// Returning null rather than true is what onPostExecute takes as success.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.booking.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if (result == null) {
			this.booking.setupBookingList();
			TextView message = (TextView) this.booking.findViewById(R.id.message);
			Log.e("Async", "List updated");
		} else {
			((TextView) this.booking.findViewById(R.id.message)).setText("Something went wrong..Check internet and try again");
			Toast.makeText(this.booking, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		// These steps run after both outcomes: the recent section is always hidden, the header
		// shown and the spinner stopped.
		this.booking.findViewById(R.id.recent).setVisibility(View.GONE);
		this.booking.findViewById(R.id.header1).setVisibility(View.VISIBLE);
		this.booking.progressBar.setIndeterminate(false);
		this.booking.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.booking.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// The message keeps its layout space while loading.
		this.booking.findViewById(R.id.message).setVisibility(View.INVISIBLE);
		// onPostExecute needs this assignment, because it stops the spinner through
		// booking.progressBar.
		this.booking.progressBar = (ProgressBar) this.booking.findViewById(R.id.progressBar1);
		this.booking.progressBar.setIndeterminate(true);
		((ListView) this.booking.findViewById(R.id.list)).setAdapter(null);
	}
}
