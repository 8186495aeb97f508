/*
 * Reacts to a tap on a cancelled-train row. After a connectivity check, it copies the row's train
 * number and name onto the CancelledTrains activity and starts a CancelledTrainsTask. It then
 * shows a dialog whose four buttons open the schedule, live status, availability and fare screens
 * through their own listener classes. Those listeners read the dialog's train number view and the
 * activity's trainJson when clicked.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class CancelledTrainClickListener implements AdapterView.OnItemClickListener
{
	final CancelledTrains activity;
	
	CancelledTrainClickListener( final CancelledTrains activity ) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// Cleared first on every tap, offline included, so trainJson never carries over from an
		// earlier tap.
		activity.trainJson = null;
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		if(!activity.networkChecker.isConnected())
		{
				Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
		}
		else
		{
			TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
			TextView trainNameView = (TextView) view.findViewById(R.id.train_name);
			// Stored on the activity before the task below is started.
			activity.trainNum = trainNumView.getText().toString();
			activity.trainName = trainNameView.getText().toString();
			
			LayoutInflater inflater = activity.getLayoutInflater();
			activity.dialogView = inflater.inflate(R.layout.menu_dialog, null);
			activity.dialogBuilder = new AlertDialog.Builder(activity);
			activity.dialogBuilder.setView(activity.dialogView);
			
			TextView trainNum = (TextView) activity.dialogView.findViewById(R.id.train_num);
			trainNum.setText(activity.trainNum);
			
			TextView trainName = (TextView) activity.dialogView.findViewById(R.id.train_name);
			trainName.setText(activity.trainName);
			
			new CancelledTrainsTask(activity).execute();
			
			Button schedule = (Button) activity.dialogView.findViewById(R.id.button2);
			Button live_train = (Button) activity.dialogView.findViewById(R.id.button3);
			Button avail = (Button) activity.dialogView.findViewById(R.id.button4);
			Button fare = (Button) activity.dialogView.findViewById(R.id.button5);
			
			// Each button gets the dialog's train number view, which holds the same text as the
			// tapped row.
			schedule.setOnClickListener(new CancelledScheduleClickListener(this,trainNum));
			
			live_train.setOnClickListener(new CancelledLiveTrainClickListener(this,trainNum));
			
			avail.setOnClickListener(new CancelledAvailClickListener(this,trainNum));
			
			fare.setOnClickListener(new CancelledFareClickListener(this,trainNum));
			
			// The shown dialog is kept on the activity, replacing any earlier one.
			activity.dialog = activity.dialogBuilder.show();		
		}
	
	}	
}
