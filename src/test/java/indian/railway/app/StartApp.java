/*
 * Finds the app's launcher activity through the package manager and starts it. The other tests use
 * this through launch, and it also runs as a test that prints what the home screen shows. start
 * brings up the enquiry server and launches the home screen. It prints the action bar title, then
 * any showing alert dialog's title, message and two button labels, then every visible text in the
 * window.
 */
package indian.railway.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The app's start: the stand-in enquiry server, then the manifest's MAIN/LAUNCHER activity under
 * Robolectric, printing what the home screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher activity that the manifest names. */
    static LaunchActivity launch() {
        // The query is limited to the app's own package. The first match is taken, so an empty
        // result throws IndexOutOfBoundsException, and a different first class fails the cast to
        // LaunchActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The component must be set because Screens.startIntent loads the class named by the
        // Intent's component.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return (LaunchActivity) Screens.startIntent(main);
    }

    @Test
    public void start() {
        enquiry.EnquiryServer.start();
        Activity home = launch();
        System.out.println("== " + home.getActionBar().getTitle() + " ==");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks for both cases: no dialog was ever created, and the latest dialog was already
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
            System.out.println("[dialog] " + shadow.getTitle() + ": " + shadow.getMessage());
            System.out.println("[dialog buttons] " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + " | " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the views depth first in child order, and a view that is not VISIBLE is skipped with
     * its whole subtree. Button is tested before TextView because a Button is also a TextView;
     * buttons print in brackets and empty texts print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
