/*
 * Opens the schedule screen for the train of a stored ticket, but only when a network connection
 * is found. The train number comes from the ticket screen.
 */
package indian.railway.app;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class PnrScheduleListener implements View.OnClickListener {
    final WalletPnrDisplayRunnable parent;

    PnrScheduleListener(WalletPnrDisplayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A fresh NetworkChecker is built on each click and stored on the ticket activity, so
        // connectivity is checked at the moment of the tap.
        parent.pnrActivity.networkChecker = new NetworkChecker(parent.pnrActivity.getApplicationContext());
        if (!parent.pnrActivity.networkChecker.isConnected()) {
            Toast.makeText(parent.pnrActivity.getApplicationContext(),
                    "No Internet connection", Toast.LENGTH_LONG)
                    .show();
        } else {
            // textView1 holds the train number that WalletPnrDisplayRunnable wrote into it, so
            // that runnable must have run before this click.
            TextView trainNumView = (TextView) parent.pnrActivity
                    .findViewById(R.id.textView1);
            String train_num;
            train_num = trainNumView.getText().toString();
            Intent intent = new Intent(parent.pnrActivity.getApplicationContext(),
                    ScheduleActivity.class);
            intent.putExtra("train_num", train_num);

            Log.e("train_num ", " tn" + train_num);

            // Uses "1" where the train-list listeners send "2". No "train_json" extra is sent on
            // this path, only the number.
            intent.putExtra("method", "1");
            parent.pnrActivity.startActivity(intent);
        }
    }
}
