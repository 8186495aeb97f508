/*
 * Robolectric tests for the home screen's share and rating dialogs, the back-key exit, offline
 * button behavior, the berth map, the banner and interstitial ads, and the parking-location map.
 * Most tests launch home through StartApp.launch, act through views, menus or key events, and then
 * read the results from Robolectric shadows: the next started activity or service, the latest
 * dialog or toast, and the log. Small helpers idle the main looper after each click so that posted
 * work has finished before the assertions run. The ad tests keep an ActivityController instead, so
 * they can pause, stop, restart and destroy home. Between visits they move stored times in shared
 * preferences to control when an interstitial is due. The tests write two preference files:
 * "your_prefs" for the exit, ad and opt-out values, and the default file for the creation time.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeAdsMapJobsTest {
    /**
     * The store page that both rating paths must open; assertStorePage compares it exactly with
     * the data string of the started view intent.
     */
    private static final String STORE = "market://details?id=indian.railway.app";

    /**
     * JUnit runs this once before the first test of the class, so every test shares the same
     * started server.
     */
    @BeforeClass
    public static void server() {
        enquiry.EnquiryServer.start();
    }

    /** The manifest's launcher activity, kept under its controller so the test can leave and return. */
    private static ActivityController<LaunchActivity> home() {
        // Resolves the launcher through the package manager and takes the first match, so the test
        // fails with an index error if none is declared. The resolved component is set on the
        // intent, but the activity built is always LaunchActivity, and setup() takes it through
        // create, start and resume before it is returned under its controller.
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return Robolectric.buildActivity(LaunchActivity.class, main).setup();
    }

    /**
     * The named file in which the assertions read exit_key, ad1_time, ad2_time and opt_out. It is
     * separate from the default preferences that createdMsAgo writes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
    }

    /**
     * clickMenuItem returns false when no handler takes the item, so the first assertion also
     * proves the share item is handled. The dialog is then taken as the latest alert dialog, which
     * requires the click to have shown it synchronously.
     */
    private static AlertDialog shareDialog(LaunchActivity home) {
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_item_share));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("indian Railay App", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * The main looper is idled after the click so that whatever the button posts has run before
     * the caller asserts on it: a dismissal, a started activity or a toast.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Only a key-down event is dispatched, which the tests show is enough to trigger the back
     * handling. Idling lets any dialog or finish it causes take effect.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertStorePage(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue. A caller that checked
        // an earlier intent, such as the share chooser, must have taken it first, or this would
        // read the wrong one.
        Intent store = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void shareItOpensChooserAndRateUsStoresExitKeyAndOpensStore() {
        // The positive button is the share path. It opens a chooser that wraps a plain-text send
        // intent holding the store link, shows a thanks toast, and leaves exit_key at its default
        // of 0.
        LaunchActivity home = StartApp.launch();
        click(shareDialog(home), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=indian.railway.app"));
        assertEquals("Thanks for sharing ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("exit_key", 0));

        // The negative button is the rating path. It stores exit_key 1, which the exit test shows
        // makes later back presses close without asking, and it opens the store page.
        click(shareDialog(home), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, prefs().getInt("exit_key", 0));
        assertStorePage(home);
        assertEquals("Thanks for rating us", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksForRatingAndYesStoresExitKeyAndOpensStore() {
        LaunchActivity home = StartApp.launch();
        // Clears the terms dialog shown at launch, so the latest dialog afterwards can only come
        // from the back press.
        ShadowAlertDialog.reset();
        back(home);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate us 5 Stars !!", shadowOf(rate).getTitle().toString());
        // The back press only asks; the activity keeps running until a button is chosen.
        assertFalse(home.isFinishing());
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("exit_key", 0));
        assertStorePage(home);
        // Rating from the exit dialog opens the store but does not close the home screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void exitKeyZeroNoClosesAndExitKeyOneClosesWithoutDialog() {
        LaunchActivity home = StartApp.launch();
        // No reset here: the rate dialog from this back press is the latest one, so the negative
        // click hits it. Declining closes the screen without storing exit_key or starting any
        // activity.
        back(home);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertEquals(0, prefs().getInt("exit_key", 0));
        assertNull(shadowOf(home).getNextStartedActivity());

        // commit writes synchronously, so the next launch reads exit_key 1 and its back press
        // finishes at once. The reset before the press makes the null check prove that no dialog
        // was shown.
        prefs().edit().putInt("exit_key", 1).commit();
        LaunchActivity again = StartApp.launch();
        ShadowAlertDialog.reset();
        back(again);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void offlineLiveStationAndCurrentBookingStayWhileOthersOpenWithToast() {
        LaunchActivity home = StartApp.launch();
        // After Screens.offline, every home button clicked below shows the Turn on Internet toast.
        Screens.offline();
        // Of the buttons checked here, Button2 and Button9 stop at the toast and start nothing.
        for (int id : new int[] {R.id.Button2, R.id.Button9}) {
            // Reset before each click so the latest toast text can only come from this click.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals("Turn on Internet", ShadowToast.getTextOfLatestToast());
        }
        // Each row holds a button id, the expected screen class, an extra name, and the string
        // that extra must hold. For example, Button5 must open TrainBetween with avail set to "1".
        Object[][] opens = {{R.id.Button1, TrainSearch.class, "option", "2"}, {R.id.Button3, TrainSearch.class, "option", "0"},
                {R.id.Button4, TrainBetween.class, "avail", "0"}, {R.id.Button5, TrainBetween.class, "avail", "1"},
                {R.id.Button6, TrainSearch.class, "option", "1"}, {R.id.Button7, TrainSearch.class, "option", "4"},
                {R.id.Button8, PNRActivity.class, "method", "1"}};
        for (Object[] o : opens) {
            ShadowToast.reset();
            home.findViewById((Integer) o[0]).performClick();
            assertEquals("Turn on Internet", ShadowToast.getTextOfLatestToast());
            // These buttons show the toast yet still start their screen, whose class and extra are
            // then checked against the row.
            Activity screen = Screens.next(home);
            assertSame(o[1], screen.getClass());
            assertEquals(o[3], screen.getIntent().getStringExtra((String) o[2]));
        }
    }

    @Test
    public void berthMapOpensWithActionBarAndMapAndUpCloses() {
        LaunchActivity home = StartApp.launch();
        home.findViewById(R.id.Button10).performClick();
        Activity berth = Screens.next(home);
        assertTrue(berth instanceof BerthMap);
        // The berth screen shows its action bar with the up option on, and the first child of its
        // content root is the image built from the berth_map drawable.
        ActionBar bar = berth.getActionBar();
        assertTrue(bar.isShowing());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ImageView map = (ImageView) ((android.view.ViewGroup) berth.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(map.isShown());
        assertEquals(R.drawable.berth_map, shadowOf(map.getDrawable()).getCreatedFromResId());
        // Tapping up (android.R.id.home) must be handled and must close the berth screen.
        assertTrue(shadowOf(berth).clickMenuItem(android.R.id.home));
        assertTrue(berth.isFinishing());
    }

    @Test
    public void sharedBannerMovesToPnrAndBackAndIsRebuiltAfterHomeIsDestroyed() {
        // home() is used instead of StartApp.launch because the test drives the home screen's
        // lifecycle through its controller.
        ActivityController<LaunchActivity> controller = home();
        LaunchActivity home = controller.get();
        LinearLayout homeAds = home.findViewById(R.id.adcontainer);
        AdView banner = (AdView) homeAds.getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
        assertTrue(banner.isShown());

        home.findViewById(R.id.Button8).performClick();
        // Pausing and stopping home, as when another screen covers it, pauses the banner.
        controller.pause().stop();
        assertTrue(banner.paused);
        Activity pnr = Screens.next(home);
        LinearLayout pnrAds = pnr.findViewById(R.id.adcontainer);
        // The very same AdView instance now sits in the PNR screen's container while home's
        // container is empty, so one banner moves between screens instead of one being built per
        // screen.
        assertSame(banner, pnrAds.getChildAt(0));
        assertEquals(0, homeAds.getChildCount());
        assertTrue(banner.isShown());
        pnr.finish();
        // Returning to home moves the banner back and empties the PNR container.
        controller.restart().resume();
        assertSame(banner, homeAds.getChildAt(0));
        assertEquals(0, pnrAds.getChildCount());

        // Destroying home destroys the banner, so the next launch must build a new, live one that
        // shows the same text.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
        LaunchActivity next = StartApp.launch();
        AdView fresh = (AdView) ((LinearLayout) next.findViewById(R.id.adcontainer)).getChildAt(0);
        assertNotSame(banner, fresh);
        assertFalse(fresh.destroyed);
        assertEquals("Ad", fresh.getText().toString());
    }

    /** Goes from the home screen to the berth map and back, as a person would; whileAway runs meanwhile. */
    private static void visitBerthMap(ActivityController<LaunchActivity> controller, Runnable whileAway) {
        // Home is paused and stopped after the click, and whileAway runs while home is stopped, so
        // any stored times change before restart and resume. The interstitial tests show that the
        // due check happens on that return.
        controller.get().findViewById(R.id.Button10).performClick();
        controller.pause().stop();
        Activity berth = Screens.next(controller.get());
        whileAway.run();
        // The berth screen is finished before home resumes, in the order a back press would give.
        berth.finish();
        controller.restart().resume();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Moves the stored creation time (the key PrefsHelper reads) back to ms before now. */
    private static Runnable createdMsAgo(long ms) {
        // commit writes synchronously, so the value is in place before home resumes. Example: ms
        // 41_000 stores a creation time 41 000 ms before now, which the threshold test shows
        // counts as 41 whole seconds.
        return () -> PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("timaCreated", new Date().getTime() - ms).commit();
    }

    private static Runnable lastShownMsAgo(long ms) {
        // The same idea for the last-shown time, written through PrefsHelper instead of a raw key.
        return () -> PrefsHelper.setLastShown(new Date(new Date().getTime() - ms), app());
    }

    private static boolean logged(String message) {
        // Matches whole messages exactly, and only among entries under AppController.TAG. Callers
        // clear ShadowLog first so that messages from earlier visits do not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppController.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialShowsWhenDueOnReturnHomeAndClosingLoadsTheNext() {
        ActivityController<LaunchActivity> controller = home();
        // The interstitial comes from the app-wide AppController instance and must already be
        // loaded after launch.
        InterstitialAd ad = AppController.getInstance().getInterstitialAd();
        assertTrue(ad.isLoaded());
        // Cleared so that the two messages checked below come from this visit only.
        ShadowLog.clear();
        // A creation time 41 s back makes the first interstitial due, so returning home shows it.
        // The ad is shown once, is now showing and is no longer loaded, the first-shown flag is
        // set, and both messages are logged.
        visitBerthMap(controller, createdMsAgo(41_000));
        assertEquals(1, ad.shownCount);
        assertTrue(ad.showing);
        assertFalse(ad.isLoaded());
        assertTrue(PrefsHelper.isFirstShown(app()));
        assertTrue(logged("First interstitial ad shown"));
        assertTrue(logged("Interstitial ad shown"));

        // Closing the ad loads the next one, so it is ready for the next due time.
        ad.close();
        assertFalse(ad.showing);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void showAdIfDueThresholdsAreStrictWholeSecondsFromStoredTimes() {
        // Set before launching so the assertion after launch proves that launch resets the flag to
        // false.
        PrefsHelper.setFirstShown(app(), true);
        long before = new Date().getTime();
        ActivityController<LaunchActivity> controller = home();
        long after = new Date().getTime();
        // The creation time is stamped during launch, hence the bounds taken before and after it.
        long created = PrefsHelper.getTimeCreated(app());
        assertTrue(created >= before && created <= after);
        assertFalse(PrefsHelper.isFirstShown(app()));
        // Launch also writes the two thresholds, which the cases below treat as whole seconds: 40
        // for the first showing and 80 between showings.
        assertEquals(40, prefs().getInt("ad1_time", 0));
        assertEquals(80, prefs().getInt("ad2_time", 0));
        InterstitialAd ad = AppController.getInstance().getInterstitialAd();

        // 40.1 s truncates to 40, which is not more than ad1_time; 41 s is.
        visitBerthMap(controller, createdMsAgo(40_100));
        assertEquals(0, ad.shownCount);
        before = new Date().getTime();
        visitBerthMap(controller, createdMsAgo(41_000));
        after = new Date().getTime();
        // The last-shown time is stamped during the return from that visit.
        assertEquals(1, ad.shownCount);
        long shown = PrefsHelper.getLastShown(app());
        assertTrue(shown >= before && shown <= after);

        // Later showings count from the last one (ad2_time), no longer from the creation time.
        ad.close();
        // Even a very old creation time shows nothing here. Then 80.1 s since the last showing
        // truncates to 80, which is not more than ad2_time, so the count stays at 1.
        visitBerthMap(controller, createdMsAgo(1_000_000));
        visitBerthMap(controller, lastShownMsAgo(80_100));
        assertEquals(1, ad.shownCount);
        ShadowLog.clear();
        // 81 s is more than 80, so the second showing happens and logs only the plain message, not
        // the first-showing one.
        visitBerthMap(controller, lastShownMsAgo(81_000));
        assertEquals(2, ad.shownCount);
        assertTrue(logged("Interstitial ad shown"));
        assertFalse(logged("First interstitial ad shown"));

        // Due but not loaded again (the shown ad was not closed): nothing is shown.
        visitBerthMap(controller, lastShownMsAgo(1_000_000));
        assertEquals(2, ad.shownCount);
    }

    @Test
    public void parkingBroadcastOpensLastLocationMapAndOptOutStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch();
        // getNextStartedService removes the intent from the queue, which lets the final null check
        // see only what the second launch starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("anagog.pd.service.MobilityService", service.getComponent().getClassName());

        // The parking broadcast carries Lat and Long as doubles. Idling the looper delivers it,
        // and the activity it starts is read from the application's shadow.
        app.sendBroadcast(new Intent("anagog.pd.service.intent.PARKING_UPDATE").putExtra("Lat", 19.0176).putExtra("Long", 72.8562));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity last = Screens.startIntent(open);
        assertTrue(last instanceof MyLastLocation);
        // The map is reached through the fragment with id map. It must carry exactly one marker at
        // the broadcast position, with the camera aimed there; a delta of 0 requires the doubles
        // to be exactly equal.
        GoogleMap map = ((SupportMapFragment) last.getFragmentManager().findFragmentById(R.id.map)).map;
        assertEquals(1, map.markers.size());
        assertEquals("My last location", map.markers.get(0).title);
        assertEquals(19.0176, map.markers.get(0).position.latitude, 0);
        assertEquals(72.8562, map.markers.get(0).position.longitude, 0);
        assertEquals(19.0176, map.camera.target.latitude, 0);
        assertEquals(72.8562, map.camera.target.longitude, 0);

        // Opting out through the menu closes the screen and stores opt_out 1 in the named file,
        // after which the next launch starts no service.
        assertTrue(shadowOf(last).clickMenuItem(R.id.opt_out));
        assertTrue(last.isFinishing());
        assertEquals(1, prefs().getInt("opt_out", 0));
        StartApp.launch();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
