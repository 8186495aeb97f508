package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class ShowTrainNumberRunnable implements Runnable{
    final String trainNum;
    final FareEnquiry enquiry;

    ShowTrainNumberRunnable(FareEnquiry enquiry, String trainNum) {
        this.enquiry = enquiry;
        this.trainNum = trainNum;
    }

    /**
     * Must run on the UI thread. It makes train_num visible before filling it with the given
     * number.
     */
    @Override public void run() {
        enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        TextView trainNum = (TextView) enquiry.findViewById(R.id.train_num);
        trainNum.setText(this.trainNum);
    }
}
