/*
 * Stand-in for the mobile ads SDK's banner view base (obfuscated name "h"), an outside ad service
 * that is not rebuilt here: a plain view that shows the word "Ad" once loaded and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class h extends TextView {
    public boolean paused;
    public boolean destroyed;

    public h(Context context) {
        super(context);
    }

    /** pause. */
    public void b() {
        paused = true;
    }

    /** destroy. */
    public void c() {
        destroyed = true;
    }
}
