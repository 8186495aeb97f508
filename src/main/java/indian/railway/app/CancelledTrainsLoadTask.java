/*
 * Loads fully cancelled trains through CancelledTrains.loadCancelledTrains off the main thread. It
 * then either builds the list with setupList or reports failure in a toast and the message view.
 * onPreExecute uses activity.progressBar without assigning it, so the activity must set that field
 * before execute is called.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Loads fully cancelled trains in the background. A null result means success; false means
 * loadCancelledTrains threw.
 */
class CancelledTrainsLoadTask extends AsyncTask<Void, Float, Boolean> 
{
	final CancelledTrains activity;	

	CancelledTrainsLoadTask( final CancelledTrains activity ) {
		this.activity = activity;
	}

	protected Boolean loadCancelledTrains(Void... params)
	{

		Boolean result;
		try{
			activity.loadCancelledTrains();
			Log.e("doInBackground", "Success");
			result=null;				
		}
		catch(Exception e){
			Log.e("doInBackground", "Failed");
			result=false;
		}
		return result;

	}

	protected void showCancelledTrains(Boolean result)
	{
		super.onPostExecute(result);
		activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if(result==null){			
			((TextView) activity.findViewById(R.id.message)).setText("Fully Cancelled Trains");
			activity.setupList();
			// If loadCancelledTrains leaves trainCount at 0, the empty-list message is shown.
			if(activity.trainCount == 0){
				activity.findViewById(R.id.msg).setVisibility(View.VISIBLE);
			}
		}
		else{
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
			((TextView) activity.findViewById(R.id.message)).setText("Something went wrong");
		}
		// The progress bar is hidden on both outcomes.
		activity.progressBar.setVisibility(View.GONE);
	}

	protected Boolean doInBackground(Void... params) {	
		return loadCancelledTrains(params);
	}

	@Override
	protected void onPostExecute(Boolean result){
		showCancelledTrains(result);		
	}

	@Override	
	protected void onPreExecute() {		
		super.onPreExecute();
		// Reset before loading so a count left from an earlier run cannot suppress the empty-list
		// message.
		activity.trainCount = 0;
		((TextView) activity.findViewById(R.id.message)).setText("Fetching Data...");
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.msg).setVisibility(View.GONE);
	}
	
}
