/*
 * Static helpers that read and write first-shown, last-shown and creation-time values in the
 * default SharedPreferences. Times are stored as epoch milliseconds. The getters return false or 0
 * when nothing has been saved yet.
 */
package indian.railway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Date;

public class PrefsHelper {
    public static void setFirstShown(Context context, boolean firstShown) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstShown", firstShown);
        // commit writes synchronously and blocks the caller until the value is stored; its boolean
        // result is discarded here.
        editor.commit();
    }

    public static void setLastShown(Date time, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastShown", time.getTime());
        editor.commit();
    }

    public static boolean isFirstShown(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("firstShown", false);
    }

    public static Long getTimeCreated(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This reads the same "timaCreated" key that saveTimeCreated writes. Both names must match
        // exactly, or the read falls back to 0.
        return prefs.getLong("timaCreated", 0);
    }

    public static Long getLastShown(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("lastShown", 0);
    }

    public static void saveTimeCreated(Context context) {
        // The Date only wraps currentTimeMillis and is read back through getTime, so the stored
        // value is the current epoch milliseconds.
        Date date = new Date(System.currentTimeMillis());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timaCreated", date.getTime());
        editor.commit();
        Log.d("FirstCreated Time", "" + date.getTime());
    }
}
