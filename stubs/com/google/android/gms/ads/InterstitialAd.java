/*
 * Stand-in for the mobile ads SDK's InterstitialAd, an outside ad service that is not rebuilt
 * here (see k).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends k {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }
}
