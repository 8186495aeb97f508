/*
 * Stand-in for the support library's action-bar activity base (obfuscated name "u"), which no
 * registry serves under this name. It is a plain framework Activity: g() wraps the framework
 * action bar, e() looks fragments up in the framework fragment manager.
 */
package android.support.v7.a;

import android.app.Activity;
import android.app.Fragment;

public class u extends Activity {
    private a actionBar;

    /** The action bar wrapper (getSupportActionBar). */
    public a g() {
        if (actionBar == null) {
            actionBar = new a(getActionBar());
        }
        return actionBar;
    }

    /** The fragment manager wrapper (getSupportFragmentManager). */
    public Fragments e() {
        return new Fragments();
    }

    public class Fragments {
        /** findFragmentById. */
        public Fragment a(int id) {
            return getFragmentManager().findFragmentById(id);
        }
    }
}
