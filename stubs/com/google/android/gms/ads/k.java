/*
 * Stand-in for the mobile ads SDK's interstitial base (obfuscated name "k"), an outside ad
 * service that is not rebuilt here: a load always fills at once, b() shows it, and close() stands
 * for the person closing the shown ad, which tells the listener.
 */
package com.google.android.gms.ads;

public class k {
    private boolean loaded;
    public boolean showing;
    public int shownCount;
    a_2 listener;

    /** isLoaded. */
    public boolean a() {
        return loaded;
    }

    /** show: only a loaded ad is shown, and showing uses it up. */
    public void b() {
        if (loaded) {
            loaded = false;
            showing = true;
            shownCount++;
        }
    }

    /** loadAd. */
    public void a(AdRequest request) {
        loaded = true;
    }

    /** The person closes the shown ad. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.c();
            }
        }
    }
}
