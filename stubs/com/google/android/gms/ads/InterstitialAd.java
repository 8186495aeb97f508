/*
 * Stand-in for the mobile ads SDK's InterstitialAd, an outside ad service that is not rebuilt
 * here: a load always fills at once, show() shows it, and close() stands for the person closing
 * the shown ad, which tells the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    public boolean showing;
    public int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Only a loaded ad is shown, and showing uses it up. */
    public void show() {
        if (loaded) {
            loaded = false;
            showing = true;
            shownCount++;
        }
    }

    /** The person closes the shown ad. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
