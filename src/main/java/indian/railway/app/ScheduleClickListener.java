package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleClickListener implements View.OnClickListener {

    final TrainItemClickListener parent;
    final TextView trainNumView;

    ScheduleClickListener(TrainItemClickListener parent, TextView trainNumView) {
        this.parent = parent;
        this.trainNumView = trainNumView;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(parent.station.getApplicationContext(), ScheduleActivity.class);
        // getText() returns a CharSequence, so the extra is stored as one. train_json is
        // trainJson at click time and may be null.
        i.putExtra("train_num", trainNumView.getText());
        i.putExtra("train_json", parent.station.trainJson);
        i.putExtra("method", "2");
        parent.station.startActivity(i);
    }
}
