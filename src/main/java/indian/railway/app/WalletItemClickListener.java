/*
 * Handles a tap on a wallet row by opening the ticket detail screen, WalletPNR. The row's pnr_txt
 * text is passed as the "pnr_txt_json" extra.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class WalletItemClickListener implements AdapterView.OnItemClickListener {
    final Wallet wallet;

    WalletItemClickListener(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {

        final TextView pnrView = (TextView) view
                .findViewById(R.id.pnr_txt);
        String pnr_txt = pnrView.getText().toString();
        Intent intent = new Intent(wallet.getApplicationContext(),
                WalletPNR.class);
        intent.putExtra("pnr_txt_json", pnr_txt);
        wallet.startActivity(intent);
        // Finishing Wallet removes it from the back stack. PnrDeleteListener starts a new Wallet
        // after a delete, so only one wallet screen is kept.
        wallet.finish();
    }
}
