package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class TrainMessageRunnable implements Runnable{
    final String message;
    final FareEnquiry enquiry;

    TrainMessageRunnable(FareEnquiry enquiry, String message) {
        this.enquiry = enquiry;
        this.message = message;
    }

    /**
     * Must run on the UI thread. It makes train_num visible before filling it with the given
     * message.
     */
    @Override public void run() {
        enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        TextView trainNum = (TextView) enquiry.findViewById(R.id.train_num);
        trainNum.setText(this.message);
    }
}
