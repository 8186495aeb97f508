package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveTrainClickListener implements View.OnClickListener {

    final TrainItemClickListener parent;
    final TextView trainNumView;

    LiveTrainClickListener(TrainItemClickListener parent, TextView trainNumView) {
        this.parent = parent;
        this.trainNumView = trainNumView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.station.getApplicationContext(), LiveTrain.class);
        // The train number goes in as a CharSequence extra. train_json carries trainJson as read
        // at click time, possibly null.
        intent.putExtra("train_num", trainNumView.getText());
        intent.putExtra("train_json", parent.station.trainJson);
        parent.station.startActivity(intent);
    }
}
