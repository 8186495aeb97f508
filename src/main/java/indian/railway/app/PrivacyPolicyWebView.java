/*
 * Shows a privacy policy page in a WebView, with home, back, forward and reload controls handled
 * by onClick. onCreate loads the page, runs a script that hides the element with id header, and
 * configures the view's settings. The back key and the action-bar home button both close the
 * activity.
 */
package indian.railway.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class PrivacyPolicyWebView extends Activity implements View.OnClickListener {

    WebView webView;
    /**
     * Loaded on create and again by the home control.
     */
    String policyUrl="http://policy.example/privacypolicy2.php";
    int errorState = 0;
    ActionBar actionBar;
    final Activity context = this;
    int loadCount = 0;

    @Override
    public void onClick(View v) {

        // refresh and reload share one branch, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.home: {
                webView.loadUrl(policyUrl);
                break;
            }
            case R.id.prev: {
                // At the start of the history a toast is shown instead of navigating.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Toast.makeText(this, "Can not go back", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.next: {
                if (webView.canGoForward()) {
                    webView.goForward();
                } else {
                    Toast.makeText(this, "Can not go forward", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.refresh:
            case R.id.reload: {
                webView.reload();
                break;
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        webView = (WebView) findViewById(R.id.webView1);
        webView = (WebView) findViewById(R.id.webView1);
        setTitle("Privacy Policy");
        // A WebView keeps only one client, so this one is replaced by PrivacyPolicyErrorClient at
        // the end of onCreate. The chrome client stays in place.
        webView.setWebViewClient(new PrivacyPolicyUrlClient(this));
        webView.setWebChromeClient(new PrivacyPolicyChromeClient(this));
        webView.loadUrl(policyUrl);
        // Runs in the current page and hides the element with id "header".
        webView.loadUrl("javascript:var con = document.getElementById('header');con.style.display = 'none'; ");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PrivacyPolicyErrorClient(this));

    }

    @Override
    public boolean onKeyDown(int key, KeyEvent ev) {
        // Only key-down events are handled here; back closes the activity and consumes the event.
        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            switch (key) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(key, ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
