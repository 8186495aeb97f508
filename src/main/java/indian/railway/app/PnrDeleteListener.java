/*
 * Deletes the shown ticket from the wallet table and hides the delete button. It then shows a
 * toast and replaces the ticket detail screen with the wallet list.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PnrDeleteListener implements View.OnClickListener {
    final WalletPnrDisplayRunnable parent;
    final String pnr;

    PnrDeleteListener(WalletPnrDisplayRunnable parent, String pnr) {
        this.parent = parent;
        this.pnr = pnr;
    }

    @Override
    public void onClick(View v) {
        TrainDatabase mDbHelper = new TrainDatabase(parent.pnrActivity.getApplicationContext());
        // pnr is the value given to the constructor by WalletPnrDisplayRunnable, and the second
        // argument is passed to deleteWalletEntry as it stands.
        mDbHelper.deleteWalletEntry(pnr, 1);
        parent.pnrActivity.findViewById(R.id.delBtn)
                .setVisibility(View.GONE);

        Toast.makeText(parent.pnrActivity, "Ticket has been deleted ",
                Toast.LENGTH_LONG).show();
        Intent intent = new Intent(parent.pnrActivity.getApplicationContext(), Wallet.class);

        parent.pnrActivity.startActivity(intent);
        // Finishing after starting Wallet takes the ticket screen off the back stack, so Back does
        // not return to a ticket that was just deleted.
        parent.pnrActivity.finish();
    }
}
