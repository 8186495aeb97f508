/*
 * Exercises the live station, current booking and trains between screens, opened from the home
 * screen against the local enquiry server. Stations are entered through pick, which types into an
 * AutoCompleteTextView and taps its single suggestion, or by filling TrainBetween's two fields
 * directly. Each test then waits for rows and checks the texts of rows built from the list
 * adapter. Tapping a train opens a menu dialog whose four buttons checkMenu verifies. Other tests
 * cover the stored recent station, the server's messages and taps made offline, which must end in
 * a toast with no dialog.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: live station, current booking and trains between stations, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    @BeforeClass
    public static void server() {
        enquiry.EnquiryServer.start();
    }

    /** Taps a home-screen button and starts the screen it asked for. */
    private static Activity open(int button) {
        // Launches a new home screen on every call. Opening the same button again therefore shows
        // what a screen reloads from stored state.
        LaunchActivity home = StartApp.launch();
        home.findViewById(button).performClick();
        return Screens.next(home);
    }

    /** Types the station into the field and taps it in the suggestion list. */
    private static void pick(AutoCompleteTextView field, String station) throws Exception {
        Screens.focus(field);
        field.setText(station);
        // Waits for exactly one suggestion, so the station text must match a single entry; with
        // none or with several, the wait fails after the 15 second limit.
        Screens.waitUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // Reads AutoCompleteTextView's private mPopup field through reflection to reach the
        // ListView the user would tap. Window focus is synced before row 0 is clicked, so the
        // shadow's getCurrentFocus matches the field.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        Screens.windowFocus((Activity) field.getContext());
        tapRow(((ListPopupWindow) popup.get(field)).getListView(), 0);
        assertEquals(station, field.getText().toString());
    }

    private static View tapRow(ListView list, int pos) {
        // Returns the row view that was passed to the click, so callers can read the texts of the
        // tapped row.
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
        return row;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.message);
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.list);
    }

    private static void waitRows(Activity screen) {
        // Needs at least one row, not just an adapter, because these lists fill only after the
        // server replies.
        Screens.waitUntil(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
    }

    /** The menu dialog after the route came: four buttons, each opening its screen with the route JSON. */
    private static void checkMenu(Activity screen, View dialog, String train) throws Exception {
        // Waits until button5 is visible, which is taken as the sign that the route reply arrived,
        // before any button is clicked.
        Screens.waitUntil(() -> dialog.findViewById(R.id.button5).getVisibility() == View.VISIBLE);
        assertEquals(train, text(dialog, R.id.train_num));
        Class<?>[] screens = {ScheduleActivity.class, LiveTrain.class, AvailActivity.class, FareEnquiry.class};
        int[] buttons = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        // The buttons map in order to schedule, live train, availability and fare.
        // getNextStartedActivity removes each Intent, so each pass reads only the Intent its own
        // click sent.
        for (int i = 0; i < 4; i++) {
            assertTrue(dialog.findViewById(buttons[i]).performClick());
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), sent.getComponent().getClassName());
            JSONObject route = new JSONObject(sent.getStringExtra("train_json"));
            assertEquals(200, route.getInt("response_code"));
            assertEquals(train, route.getString("train_num"));
            assertEquals(train, sent.getCharSequenceExtra("train_num").toString());
            Activity opened = Screens.startIntent(sent);
            // Each opened screen counts as working once any text in its views, or else its action
            // bar title, contains the train number.
            Screens.waitUntil(() -> shows(opened.getWindow().getDecorView(), train) || shows(opened, train));
        }
    }

    /** Whether the screen's action bar or any of its texts holds the given text. */
    private static boolean shows(Activity screen, String wanted) {
        // String.valueOf turns a missing title into "null", so it fails to match instead of
        // throwing.
        return String.valueOf(screen.getActionBar().getTitle()).contains(wanted);
    }

    /**
     * Searches depth first and ignores visibility, so hidden texts also count.
     */
    private static boolean shows(View view, String wanted) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(wanted)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), wanted)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void liveStationListsTrainsSavesTheStationAndReloadsItFromTheRecentButton() throws Exception {
        // R.id.Button2 opens live station. With no station stored yet, rec1 is GONE.
        LiveStation live = (LiveStation) open(R.id.Button2);
        assertEquals(View.GONE, live.findViewById(R.id.rec1).getVisibility());
        pick(live.stationInput, "Bangalore City Junction - SBC");
        Screens.waitUntil(() -> "Live Station Status".equals(message(live)));
        assertEquals(View.GONE, live.findViewById(R.id.recent).getVisibility());
        View row = list(live).getAdapter().getView(0, null, list(live));
        assertEquals(1, list(live).getAdapter().getCount());
        // The expected texts for the nine ids below, in the same order.
        String[] shown = {"12627", "Karnataka Express", "SBC-NDLS", "Source", "Source", "19:20", "20:00", "--", "40 min"};
        int[] ids = {R.id.train_num, R.id.train_name, R.id.route, R.id.sch_arr_time, R.id.exp_arr_time,
                R.id.sch_dep_time, R.id.exp_dep_time, R.id.delay_arr_time, R.id.delay_dep_time};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(row, ids[i]));
        }

        // A second live station screen shows the picked station in rec1, so the pick was stored;
        // tapping it loads the same list again.
        LiveStation again = (LiveStation) open(R.id.Button2);
        TextView recent = again.findViewById(R.id.rec1);
        assertTrue(recent.isShown());
        assertEquals("Bangalore City Junction - SBC", recent.getText().toString());
        Screens.tap(again, recent);
        Screens.waitUntil(() -> "Live Station Status".equals(message(again)));
        assertEquals("12627", text(list(again).getAdapter().getView(0, null, list(again)), R.id.train_num));
        // The second child of the field's parent row is the control that empties the field.
        ViewGroup inputRow = (ViewGroup) again.stationInput.getParent();
        inputRow.getChildAt(1).performClick();
        assertEquals("", again.stationInput.getText().toString());

        shadowOf(again).clickMenuItem(R.id.menu_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals("Help", shadowOf(help).getTitle().toString());
    }

    @Test
    public void liveStationTrainTapFetchesTheRouteForTheFourMenuButtons() throws Exception {
        LiveStation live = (LiveStation) open(R.id.Button2);
        pick(live.stationInput, "Mumbai Central - BCT");
        waitRows(live);
        // The menu dialog shows at once with the train name, and button2 is GONE at that point;
        // checkMenu then waits for the route before it clicks.
        tapRow(list(live), 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.GONE, live.dialogView.findViewById(R.id.button2).getVisibility());
        assertEquals("Mumbai Rajdhani Express", text(live.dialogView, R.id.train_name));
        checkMenu(live, live.dialogView, "12951");
    }

    @Test
    public void liveStationReply999ShowsAttentionWhoseButtonOpensTheMobileSite() throws Exception {
        LiveStation live = (LiveStation) open(R.id.Button2);
        pick(live.stationInput, "Howrah Junction - HWH");
        // Waits until the latest dialog is the material-design Dialog. Its positive button
        // finishes live station and starts a screen titled Mobile Site.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.gc.materialdesign.widgets.Dialog);
        android.app.Dialog attention = ShadowDialog.getLatestDialog();
        assertTrue(attention.isShowing());
        assertEquals("Attention", shadowOf(attention).getTitle().toString());
        attention.findViewById(android.R.id.button1).performClick();
        assertTrue(live.isFinishing());
        assertEquals("Mobile Site", Screens.next(live).getTitle().toString());
    }

    @Test
    public void currentBookingListsTrainsLeavingTheStationAndOpensTheRouteMenu() throws Exception {
        // R.id.Button9 opens current booking. The row shows destination, class availability and
        // departure time, and tapping it opens the same route menu.
        CurrentBooking booking = (CurrentBooking) open(R.id.Button9);
        pick(booking.stationInput, "Mumbai Central - BCT");
        waitRows(booking);
        assertEquals(View.GONE, booking.findViewById(R.id.recent).getVisibility());
        assertTrue(booking.findViewById(R.id.header1).isShown());
        View row = tapRow(list(booking), 0);
        assertEquals("12951", text(row, R.id.train_num));
        assertEquals("GOING TO New Delhi (NDLS)", text(row, R.id.going_to));
        assertEquals("3A: AVAILABLE 192, 2A: AVAILABLE 54, 1A: AVAILABLE 18", text(row, R.id.avail));
        assertEquals("Dep : 17:00", text(row, R.id.duration));
        assertTrue(booking.dialog.isShowing());
        checkMenu(booking, booking.dialogView, "12951");

        // Reopening shows the stored station in rec1, and clicking it reloads the list.
        CurrentBooking again = (CurrentBooking) open(R.id.Button9);
        assertEquals("Mumbai Central - BCT", ((TextView) again.findViewById(R.id.rec1)).getText().toString());
        again.findViewById(R.id.rec1).performClick();
        waitRows(again);
        assertEquals("12951", text(list(again).getAdapter().getView(0, null, list(again)), R.id.train_num));
    }

    private static TrainBetween between(int button, String from, String to) {
        // Both fields are set directly with no suggestion list. The from field is focused so that
        // a later Screens.tap passes it as the current focus.
        TrainBetween search = (TrainBetween) open(button);
        search.fscodeField.setText(from);
        search.tscodeField.setText(to);
        Screens.focus(search.fscodeField);
        return search;
    }

    private static TrainBwResult search(TrainBetween search) {
        // Uses peek so the queued Intent stays for Screens.next. A search that only sets a message
        // never queues one, so it times out here.
        Screens.tap(search, search.findViewById(R.id.btnGet));
        Screens.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        TrainBwResult result = (TrainBwResult) Screens.next(search);
        waitRows(result);
        return result;
    }

    @Test
    public void trainsBetweenPrefillsSwapsClearsAndListsTrainsWithTheMenu() throws Exception {
        // This first search is only waited on until its message is non-empty. Opening the screen
        // again prefills those stations, which rotate then swaps.
        TrainBetween typed = between(R.id.Button5, "Pune Junction - PUNE", "Kalyan Junction - KYN");
        Screens.tap(typed, typed.findViewById(R.id.btnGet));
        Screens.waitUntil(() -> message(typed).length() > 0);
        TrainBetween first = (TrainBetween) open(R.id.Button5);
        Screens.tap(first, first.findViewById(R.id.rotate));
        assertEquals("Kalyan Junction - KYN", first.fscodeField.getText().toString());
        assertEquals("Pune Junction - PUNE", first.tscodeField.getText().toString());
        TrainBwResult result = search(first);
        // The title keeps its trailing space; the subtitle is the two codes joined with " - ".
        assertEquals("Trains Between ", result.getActionBar().getTitle().toString());
        assertEquals("KYN - PUNE", result.getActionBar().getSubtitle().toString());
        View row = tapRow(list(result), 0);
        String[] shown = {"11041", "KYN-PUNE", "Mumbai Chennai Mail", "Kalyan Junction (KYN)", "Pune Junction (PUNE)",
                "Runs : Daily", "22:55", "01:45", "Duration  : 02:50 hrs"};
        int[] ids = {R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs,
                R.id.fstime, R.id.tstime, R.id.duration};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(row, ids[i]));
        }
        assertTrue(result.dialog.isShowing());
        assertEquals(View.GONE, result.dialogView.findViewById(R.id.button2).getVisibility());
        checkMenu(result, result.dialogView, "11041");

        // A third opening prefills the swapped pair from the last search. The second child of each
        // field's parent row clears that field.
        TrainBetween again = (TrainBetween) open(R.id.Button5);
        assertEquals("Kalyan Junction - KYN", again.fscodeField.getText().toString());
        assertEquals("Pune Junction - PUNE", again.tscodeField.getText().toString());
        ((ViewGroup) again.fscodeField.getParent()).getChildAt(1).performClick();
        ((ViewGroup) again.tscodeField.getParent()).getChildAt(1).performClick();
        assertEquals("", again.fscodeField.getText().toString() + again.tscodeField.getText());
    }

    @Test
    public void trainsBetweenAvail0OpensAvailabilityWithTheTappedStationsAndRunDays() throws Exception {
        // R.id.Button4 opens the same search, but a tapped train goes straight to availability.
        // The menu's button4 is GONE, and both spinners preselect the searched stations.
        TrainBwResult result = search(between(R.id.Button4, "Kalyan Junction - KYN", "Pune Junction - PUNE"));
        tapRow(list(result), 0);
        assertEquals(View.GONE, result.dialogView.findViewById(R.id.button4).getVisibility());
        Screens.waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        AvailActivity avail = (AvailActivity) Screens.next(result);
        assertEquals("11041 Mumbai Chennai Mail", avail.getActionBar().getTitle().toString());
        assertEquals("Runs : Daily", avail.getActionBar().getSubtitle().toString());
        assertEquals("KYN", ((SpinnerItem) ((Spinner) avail.findViewById(R.id.from_list)).getSelectedItem()).getCode());
        assertEquals("PUNE", ((SpinnerItem) ((Spinner) avail.findViewById(R.id.to_list)).getSelectedItem()).getCode());
    }

    @Test
    public void codesTypedWithoutDashAreSearchedAndLiveStationFallsBackToCstm() throws Exception {
        // Bare codes with surrounding spaces still search: " PUNE " shows as PUNE in both the
        // subtitle and the route.
        TrainBwResult result = search(between(R.id.Button5, "KYN", " PUNE "));
        assertEquals("KYN - PUNE", result.getActionBar().getSubtitle().toString());
        assertEquals("KYN-PUNE", text(list(result).getAdapter().getView(0, null, list(result)), R.id.route));

        // Stores "Mumbai" under liveStn/stnkey, a value with no " - " code part. The loop checks
        // every row, so the CSTM-MAS train may be at any position.
        RuntimeEnvironment.getApplication().getSharedPreferences("liveStn", 0).edit().putString("stnkey", "Mumbai").commit();
        LiveStation live = (LiveStation) open(R.id.Button2);
        Screens.tap(live, live.findViewById(R.id.rec1));
        Screens.waitUntil(() -> "Live Station Status".equals(message(live)));
        boolean mail = false;
        for (int i = 0; i < list(live).getAdapter().getCount(); i++) {
            mail |= "CSTM-MAS".equals(text(list(live).getAdapter().getView(i, null, list(live)), R.id.route));
        }
        assertTrue(mail);
    }

    @Test
    public void noTrainsBetweenShowsTheServerMessageAndOfflineShowsNoInternetConnection() throws Exception {
        TrainBetween search = between(R.id.Button5, "Chennai Central - MAS", "Chhatrapati Shivaji Terminus - CSTM");
        Screens.tap(search, search.findViewById(R.id.btnGet));
        Screens.waitUntil(() -> message(search).length() > 0);
        assertEquals("No direct trains found between Chennai Central (MAS) and Chhatrapati Shivaji Terminus (CSTM)",
                message(search));
        // A search with no trains only sets the message and starts no screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The three lists get rows while still online, and only then is the network cut.
        TrainBwResult result = search(between(R.id.Button5, "Kalyan Junction - KYN", "Pune Junction - PUNE"));
        LiveStation live = (LiveStation) open(R.id.Button2);
        pick(live.stationInput, "Mumbai Central - BCT");
        waitRows(live);
        CurrentBooking booking = (CurrentBooking) open(R.id.Button9);
        pick(booking.stationInput, "Mumbai Central - BCT");
        waitRows(booking);
        TrainBetween offlineSearch = between(R.id.Button5, "Kalyan Junction - KYN", "Pune Junction - PUNE");
        Screens.offline();
        // Resetting first means that any dialog found afterwards came from the offline taps.
        ShadowAlertDialog.reset();
        for (Activity screen : new Activity[] {result, live, booking}) {
            // Resetting before each tap makes each toast belong to that tap.
            ShadowToast.reset();
            tapRow(list(screen), 0);
            assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowToast.reset();
        Screens.tap(offlineSearch, offlineSearch.findViewById(R.id.btnGet));
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        // An offline Get must toast without leaving the progress bar visible.
        assertFalse(offlineSearch.findViewById(R.id.progressBar1).isShown());
    }
}
