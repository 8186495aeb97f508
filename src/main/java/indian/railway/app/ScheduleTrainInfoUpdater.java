/*
 * Writes a train's number, raw JSON and name into the schedule screen's text views on the UI
 * thread. The jsonTxt view is where ScheduleLiveTrainClickListener later reads the JSON, so this
 * must run before that button is used.
 */
package indian.railway.app;

import android.widget.TextView;

class ScheduleTrainInfoUpdater implements Runnable {
	final ScheduleActivity activity;
	final String trainNum;
	final String trainJson;
	final String trainName;

	ScheduleTrainInfoUpdater(ScheduleActivity activity, String trainNum,
			String trainJson, String trainName) {
		this.activity = activity;
		this.trainNum = trainNum;
		this.trainJson = trainJson;
		this.trainName = trainName;
		
	}

	public void run() {
		((TextView) activity.findViewById(R.id.train_num)).setText(trainNum);
		((TextView) activity.findViewById(R.id.jsonTxt)).setText(trainJson);
		((TextView) activity.findViewById(R.id.train_name)).setText(trainName);
	}
}
