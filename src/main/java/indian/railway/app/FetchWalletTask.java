/*
 * Loads the wallet data for the Wallet activity on a background thread, then fills the wallet list
 * on the UI thread. If loading fails it shows a long toast instead.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class FetchWalletTask extends AsyncTask<Void, Void, Boolean> {
    final Wallet wallet;

    public FetchWalletTask(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Returns null when loadWallet completes and false when it throws. onPostExecute treats
        // only null as success.
        try {
            wallet.loadWallet();
            Log.e("Async", "Started");
            return null;
        } catch (Exception e) {
            Log.e("Async", "Failed");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result == null) {
            // setupWalletList runs only after loadWallet has finished, because onPostExecute
            // follows doInBackground.
            wallet.setupWalletList();
            Log.e("Async", "List updated");
        } else {
            Toast.makeText(wallet, "Something went wrong",
                    Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
