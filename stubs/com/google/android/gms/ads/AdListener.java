/*
 * Stand-in for the mobile ads SDK's AdListener: onAdClosed() is called when a shown interstitial
 * is closed.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
