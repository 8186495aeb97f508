/*
 * Stand-in for the mobile ads SDK's banner (AdView), an outside ad service that is not rebuilt
 * here: a plain view that shows the word "Ad" once loaded and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinHeight(adSize.height);
    }

    public void loadAd(AdRequest request) {
        paused = false;
        setText("Ad");
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
