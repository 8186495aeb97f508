package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DivertedAvailClickListener implements View.OnClickListener {
	final DivertedTrainClickListener parent;
	final TextView trainNumView;

	DivertedAvailClickListener(DivertedTrainClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	/**
	 * Sends trainJson as train_json, read at click time. It is null if nothing set it after the
	 * dialog opened.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(this.parent.trains.getApplicationContext(), AvailActivity.class);
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json", this.parent.trains.trainJson);
		this.parent.trains.startActivity(intent);
	}
}
