/*
 * Stand-in for the mobile ads SDK's banner (AdView), an outside ad service that is not rebuilt
 * here: loading needs no network and shows a plain "Ad" banner.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends h {
    private String adUnitId;
    private AdSize adSize;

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
}
