package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleOpenClickListener implements View.OnClickListener {

	final ReschTrainItemClickListener parent;
	final TextView trainNumView;
	
	ScheduleOpenClickListener(final ReschTrainItemClickListener parent,
			final TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}
	
	@Override
	public void onClick(View button) {
		final Intent intent = new Intent(parent.trains.getApplicationContext(),
				ScheduleActivity.class);
		// getText() yields a CharSequence, so the extra is stored as one; train_json is null
		// unless trainJson was set after the item click.
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", parent.trains.trainJson);

		intent.putExtra("method", "2");
		parent.trains.startActivity(intent);
	}

}
