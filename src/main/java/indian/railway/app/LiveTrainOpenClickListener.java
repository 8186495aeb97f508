package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveTrainOpenClickListener implements View.OnClickListener {

	final ReschTrainItemClickListener parent;
	final TextView trainNumView;
	
	LiveTrainOpenClickListener(final ReschTrainItemClickListener parent,
			final TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}
	
	@Override
	public void onClick(View button) {
		final Intent intent = new Intent(parent.trains.getApplicationContext(),
				LiveTrain.class);
		// The train number travels as a CharSequence extra; train_json is whatever trainJson holds
		// at press time, possibly null.
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", parent.trains.trainJson);

		parent.trains.startActivity(intent);

	}

}
