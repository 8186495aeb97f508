/*
 * Makes the AvailActivity's train number view visible and puts the invalid-number message in it.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class ShowInvalidTrainNumber implements Runnable{
	final AvailActivity activity;
	
	ShowInvalidTrainNumber( final AvailActivity activity ) {
		this.activity = activity;
	}
	
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.train_num)).setText("Invalid train number.");
	}
}
