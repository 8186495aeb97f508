/*
 * Runs AvailActivity.checkAvailability off the main thread and manages the screen around it.
 * Before the call it disables the btnSts button, shows an indeterminate progress bar and hides the
 * list. Afterwards it shows the list or an error message, depending on activity.status, and
 * restores the controls. The work itself sits in loadAvailability and showAvailability, called
 * from doInBackground and onPostExecute.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fetches availability in the background. A null result means checkAvailability completed; false
 * means it threw.
 */
public class AvailabilityFetchTask extends AsyncTask<Void, Float, Boolean>{
	final AvailActivity activity;    
    TextView messageView;
	
	public AvailabilityFetchTask(AvailActivity activity){
		this.activity = activity;
        // Looked up once and reused by both onPreExecute and showAvailability.
        messageView = (TextView) activity.findViewById(R.id.message);

	}
	
	protected Boolean loadAvailability(Void... params)
	{
		
		Boolean result;
		try{
			this.activity.checkAvailability();
			Log.e("Async", "Started");
			result=null;				
		}
		catch(Exception e){
			Log.e("Async", "Failed");
			result=false;
		}
		return result;

	}
	
	protected void showAvailability(Boolean result)
	{
		super.onPostExecute(result);
        this.activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if(result==null){

            // Only status 200 fills and shows the list; any other status, 503 included, leaves the
            // list hidden and shows activity.errorMessage.
            if(this.activity.status == 200){
                this.activity.showAvailability();
                messageView.setText("AVAILABILITY");
                this.activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
            }else if(this.activity.status == 503){
                messageView.setText(this.activity.errorMessage);
            }else{
                messageView.setText(this.activity.errorMessage);
            }
			Log.e("Async", "List updated");
		}else{
            ((TextView) this.activity.findViewById(R.id.train_name)).setText("Something went wrong..Check internet and try again");
			Toast.makeText(this.activity, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		// progressBar was assigned in onPreExecute, which runs before this.
		this.activity.progressBar.setIndeterminate(false);
		this.activity.progressBar.setVisibility(View.GONE);
        // Re-enabled on success and failure alike, so the user can try again.
        this.activity.findViewById(R.id.btnSts).setClickable(true);
	}
	
	protected Boolean doInBackground(Void... params) {	
		return loadAvailability(params);
	}

	@Override
	protected void onPostExecute(Boolean result){
		showAvailability(result);		
	}

	@Override	
	protected void onPreExecute() {		
		super.onPreExecute();
        this.activity.findViewById(R.id.btnSts).setClickable(false);        
        messageView.setText("Fetching Availability...");
        this.activity.findViewById(R.id.list).setVisibility(View.GONE);
		this.activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        this.activity.progressBar = (ProgressBar) this.activity.findViewById(R.id.progressBar1);
        this.activity.progressBar.setIndeterminate(true);
	}
}
