/*
 * Dialog button handler for a UrlWebView that closes the dialog it belongs to, whichever button
 * was pressed.
 */
package indian.railway.app;

import android.content.DialogInterface;

class UrlDialogDismissListener implements DialogInterface.OnClickListener {
    final UrlWebView webView;

    UrlDialogDismissListener(UrlWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
