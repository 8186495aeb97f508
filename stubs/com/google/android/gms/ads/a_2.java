/*
 * Stand-in for the mobile ads SDK's ad listener (obfuscated name "a"): c() is called when a shown
 * interstitial is closed.
 */
package com.google.android.gms.ads;

public class a_2 {
    /** onAdClosed. */
    public void c() {
    }
}
