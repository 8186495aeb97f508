/*
 * Opens the schedule screen for a train picked in the cancelled-trains dialog, passing the train
 * number, the activity's current trainJson and a method extra.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CancelledScheduleClickListener implements View.OnClickListener {
	final CancelledTrainClickListener parent;
	final TextView trainNumView;

	CancelledScheduleClickListener( final CancelledTrainClickListener parent, final TextView trainNumView ) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

    public void onClick(View v) {    
        Intent routeIntent = new Intent(parent.activity.getApplicationContext(), ScheduleActivity.class);
        routeIntent.putExtra("train_num", this.trainNumView.getText());
        routeIntent.putExtra("train_json",parent.activity.trainJson);
        // Passed as the string "2", not as an int.
        routeIntent.putExtra("method", "2");
        parent.activity.startActivity(routeIntent);
    }	
}
