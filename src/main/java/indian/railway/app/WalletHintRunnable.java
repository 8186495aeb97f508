/*
 * Shows a fixed hint on the Wallet screen explaining how to save a ticket. It writes to a view, so
 * it must run on the UI thread.
 */
package indian.railway.app;

import android.widget.TextView;

class WalletHintRunnable implements Runnable {
    final Wallet wallet;

    WalletHintRunnable(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void run() {
        ((TextView) wallet
                .findViewById(R.id.textView2)).setText(
                "After fetching a PNR status, Click save icon to store a PNR in wallet"
        );
    }
}
