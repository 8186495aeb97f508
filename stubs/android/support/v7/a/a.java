/*
 * Stand-in for the support library's ActionBar (obfuscated name "a"): each call is passed on to
 * the framework ActionBar it wraps.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** setBackgroundDrawable. */
    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeButtonEnabled. */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setTitle. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** setSubtitle. */
    public void b(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    public void setTitle(CharSequence title) {
        a(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        b(subtitle);
    }
}
