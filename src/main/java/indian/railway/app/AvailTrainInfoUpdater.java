/*
 * Copies train details held by an AvailActivity onto its screen: number and name into their text
 * views, both together as the action bar title, and run days as the subtitle.
 */
package indian.railway.app;

import android.util.Log;
import android.widget.TextView;

class AvailTrainInfoUpdater implements Runnable{
	final AvailActivity activity;
	
	AvailTrainInfoUpdater( final AvailActivity activity ) {
		this.activity = activity;
	}
	
	public void run() {
		((TextView) activity.findViewById(R.id.train_num)).setText(activity.trainNumber);  
		// activity.days is rewritten in place: "Daily" becomes "Runs Daily", any other value such
		// as "Mon Wed" becomes "Runs on : Mon Wed", and each run adds the prefix again.
		if("Daily".equals(activity.days)){
	           activity.days="Runs "+activity.days;
	       }
	       else
	    	   activity.days ="Runs on : "+activity.days;
        
        Log.d("Runnable","Train Num "+ activity.trainNumber);

        ((TextView) activity.findViewById(R.id.train_name)).setText(activity.trainName);
        
        Log.d("Runnable","Train Name " + activity.trainName);
        
        activity.actionBar.setTitle(activity.trainNumber+" "+ activity.trainName);
        // When trainBetween is set, the subtitle shows runDays and the rewritten days text is not
        // used.
        if(activity.trainBetween)
        	activity.actionBar.setSubtitle(activity.runDays);
        else
        	activity.actionBar.setSubtitle(activity.days);
        
	}
}
