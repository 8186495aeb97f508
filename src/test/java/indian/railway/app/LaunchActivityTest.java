/*
 * Checks the home screen's first run: all thirteen buttons are shown with text, and the terms
 * dialog appears on launch until its positive button is pressed, after which a later launch shows
 * none.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void startsWithThirteenButtonsAndTheTermsDialogOnlyUntilAccepted() {
        LaunchActivity home = StartApp.launch();
        int[] buttons = {R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5, R.id.Button6,
                R.id.Button7, R.id.Button8, R.id.Button9, R.id.Button10, R.id.Button11, R.id.Button12, R.id.Button13};
        for (int id : buttons) {
            Button button = home.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }
        // Right after launch, the terms dialog is the latest recorded dialog.
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!terms.isShowing());

        // Reset so that the null below can only mean the second launch showed no dialog.
        ShadowAlertDialog.reset();
        StartApp.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Accepting stored firstTime as 1, read here through the first activity's preferences
        // field.
        assertEquals(1, home.preferences.getInt("firstTime", 0));
    }
}
