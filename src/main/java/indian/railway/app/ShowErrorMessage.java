/*
 * Shows "Something went wrong" in the AvailActivity's train number view, making that view visible
 * first.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class ShowErrorMessage implements Runnable{
	final AvailActivity activity;

	ShowErrorMessage( final AvailActivity activity ) {
		this.activity = activity;
	}
	
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.train_num)).setText("Something went wrong");
		
	}
}
