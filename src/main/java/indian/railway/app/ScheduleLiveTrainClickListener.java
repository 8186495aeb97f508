/*
 * Live-status button on the schedule screen. When connected, it opens LiveTrain with the train
 * number and the JSON taken from the screen's text views; offline it only shows a toast.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ScheduleLiveTrainClickListener implements View.OnClickListener {

	final ScheduleActivity activity;

	ScheduleLiveTrainClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		if(!activity.networkChecker.isConnected()){
			Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
		} else{
			String trainNum = ((TextView) activity.findViewById(R.id.train_num))
					.getText().toString();
			// jsonTxt is the text view that ScheduleTrainInfoUpdater fills.
			String json = ((TextView) activity.findViewById(R.id.jsonTxt))
					.getText().toString();
			Intent intent = new Intent(activity.getApplicationContext(),
					LiveTrain.class);
			// Both values are read from views at click time, so they reflect whatever
			// ScheduleTrainInfoUpdater last wrote into them.
			intent.putExtra("train_num", trainNum);
			intent.putExtra("train_json", json);
			activity.startActivity(intent);
		}
		
	}

}
