/*
 * Robolectric tests that drive the train search screen from each home button against a local
 * enquiry server, then follow the intents it starts into the schedule and live status screens. The
 * helpers open the screen, type a search and tap rows of the result list (list) or the recent list
 * (list1). Tapped trains are stored through TrainDatabase, which the tests count and age directly
 * to check saving and purging. Each check of a started screen reads its intent from Robolectric's
 * queue of started activities.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: train search, recent trains, schedule and live train status, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchJobsTest {

    @BeforeClass
    public static void server() {
        // JUnit runs this once before the first test of the class, so the server is up for every
        // test.
        enquiry.EnquiryServer.start();
    }

    /** Taps a home button and opens the TrainSearch it starts, once its recent list is drawn. */
    private static TrainSearch open(int button) {
        LaunchActivity home = StartApp.launch();
        home.findViewById(button).performClick();
        TrainSearch s = (TrainSearch) Screens.next(home);
        // Tests read list1 right after open returns, so returning before its adapter is set would
        // give them a null adapter.
        Screens.waitUntil(() -> list(s, R.id.list1).getAdapter() != null);
        return s;
    }

    private static void search(TrainSearch s, String words) {
        EditText field = s.findViewById(R.id.editText1);
        field.setText(words);
        // The wait is met as soon as message is visible, including when an earlier search on the
        // same screen already made it so.
        Screens.focus(field);
        Screens.tap(s, s.findViewById(R.id.button1));
        Screens.waitUntil(() -> s.findViewById(R.id.message).getVisibility() == View.VISIBLE);
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View row(ListView list, int pos) {
        // Builds a fresh row from the adapter with no recycled view, so the row's text can be read
        // even when the list has not been laid out.
        return list.getAdapter().getView(pos, null, list);
    }

    private static View tap(ListView list, int pos) {
        View row = row(list, pos);
        // Fires the list's item click listener with the same row, position and id a real tap would
        // pass.
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
        return row;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The screen the activity asked for last, checked for its class, train and method. */
    private static Intent started(Activity a, Class<?> screen, String trainNum, String method) throws Exception {
        // Robolectric hands back the next started intent and removes it from its queue, so each
        // call checks a different start and a second call for one tap fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(trainNum, i.getStringExtra("train_num"));
        // train_num must agree between the plain extra and the JSON passed with it; passing null
        // for method asserts the extra is absent.
        assertEquals(trainNum, new JSONObject(i.getStringExtra("train_json")).getString("train_num"));
        assertEquals(method, i.getStringExtra("method"));
        return i;
    }

    private static int saved(String trainNum) {
        return new TrainDatabase(RuntimeEnvironment.getApplication()).countTrainByNumber(trainNum);
    }

    /** Moves a saved train's time stamp back, as if it had been opened that many days ago. */
    private static void age(String trainNum, String days) {
        // The bound value is an SQLite date modifier, so "-6 day" stores a time stamp six days
        // before now.
        android.database.sqlite.SQLiteDatabase db = new TrainDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE train SET created_on = datetime('now', ?) WHERE train_num = ?", new Object[] {days, trainNum});
        db.close();
    }

    private static <T extends Activity> T load(Class<T> type, Intent intent) {
        T a = Screens.start(type, intent);
        // The wait on progressBar1 being GONE is the point at which the screen is taken as loaded.
        Screens.waitUntil(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return a;
    }

    private static String oneSpace(String s) {
        // Collapses runs of whitespace such as line breaks to one space, so text split over lines
        // compares as one line.
        return s.replaceAll("\\s+", " ");
    }

    @Test
    public void searchByNameListsTheTrainAndItsRowOpensLiveTrainWithTheSchedule() throws Exception {
        TrainSearch s = open(R.id.Button1);
        search(s, "mumbai mail");
        assertEquals("Select a Train", text(s, R.id.message));
        ListView results = list(s, R.id.list);
        assertEquals(1, results.getAdapter().getCount());
        // Tapping a result row also stores the train as recent, which the saved count of 1
        // confirms below.
        View row = tap(results, 0);
        assertEquals("11041 Mumbai Chennai Mail CSTM MAS", text(row, R.id.train_num) + " " + text(row, R.id.train_name)
                + " " + text(row, R.id.from_stn) + " " + text(row, R.id.to_stn));
        LiveTrain live = (LiveTrain) Screens.startIntent(started(s, LiveTrain.class, "11041", "2"));
        assertEquals("Mumbai Chennai Mail", text(live, R.id.train_name));
        assertEquals("11041 Mumbai Chennai Mail", live.getActionBar().getSubtitle());
        assertEquals(1, saved("11041"));
    }

    @Test
    public void bothListsRouteByTheOptionOfTheHomeButton() throws Exception {
        TrainSearch first = open(R.id.Button1);
        search(first, "11041");
        // Seeds the recent list, so list1 has a row at position 0 on every screen opened in the
        // loop.
        tap(list(first, R.id.list), 0);
        // buttons and screens are parallel arrays: each button's taps must start the screen at its
        // index, and null for Button3 means a menu dialog opens instead.
        int[] buttons = {R.id.Button1, R.id.Button6, R.id.Button7, R.id.Button3};
        Class<?>[] screens = {LiveTrain.class, ScheduleActivity.class, FareEnquiry.class, null};
        for (int b = 0; b < buttons.length; b++) {
            TrainSearch s = open(buttons[b]);
            search(s, "11041");
            // The same routing must hold for the search results and for the recent list.
            for (int id : new int[] {R.id.list, R.id.list1}) {
                tap(list(s, id), 0);
                if (screens[b] != null) {
                    started(s, screens[b], "11041", "2");
                    continue;
                }
                // Button3 shows a dialog whose view the screen keeps in dialogView, and each of
                // its buttons starts a different screen.
                AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(menu.isShowing());
                assertEquals("11041 Mumbai Chennai Mail", text(s.dialogView, R.id.train_num) + " " + text(s.dialogView, R.id.train_name));
                // Only Schedule gets method "2"; the other three choices start their screens with
                // no method extra.
                Object[][] choices = {{R.id.button2, ScheduleActivity.class, "2"}, {R.id.button3, LiveTrain.class, null},
                        {R.id.button4, AvailActivity.class, null}, {R.id.button5, FareEnquiry.class, null}};
                for (Object[] c : choices) {
                    s.dialogView.findViewById((Integer) c[0]).performClick();
                    started(s, (Class<?>) c[1], "11041", (String) c[2]);
                }
            }
        }
        // After all those taps on both lists, one row shows that reopening a stored train does not
        // save it again.
        assertEquals(1, saved("11041"));
    }

    @Test
    public void searchShowsTheServersMessageOfflineStartsNothingAndHelpShowsItsDialog() {
        TrainSearch s = open(R.id.Button6);
        // Tapping search with an empty field must prompt for input instead of searching.
        Screens.tap(s, s.findViewById(R.id.button1));
        Screens.waitUntil(() -> s.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertEquals("Please enter a train number or name", text(s, R.id.message));
        search(s, "zzz");
        assertEquals("No train found for \"zzz\"", text(s, R.id.message));
        assertEquals(0, list(s, R.id.list).getAdapter().getCount());

        shadowOf(s).clickMenuItem(R.id.menu_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(help).getTitle());

        // No wait follows the offline tap: the toast appears, the earlier message stays and
        // nothing is started or left loading.
        Screens.offline();
        ((EditText) s.findViewById(R.id.editText1)).setText("11041");
        Screens.tap(s, s.findViewById(R.id.button1));
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("No train found for \"zzz\"", text(s, R.id.message));
        assertEquals(View.GONE, s.findViewById(R.id.progressBar1).getVisibility());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void recentTrainsAreListedTappedAndDeletedByLongPress() throws Exception {
        TrainSearch first = open(R.id.Button1);
        // msg shows this only while no train is stored.
        assertEquals("No Recent Trains", text(first, R.id.msg));
        search(first, "11041");
        tap(list(first, R.id.list), 0);

        TrainSearch s = open(R.id.Button6);
        ListView recent = list(s, R.id.list1);
        assertEquals(1, recent.getAdapter().getCount());
        View row = tap(recent, 0);
        assertEquals("11041 Mumbai Chennai Mail CSTM MAS", text(row, R.id.train_num) + " " + text(row, R.id.train_name)
                + " " + text(row, R.id.from_stn) + " " + text(row, R.id.to_stn));
        // From the recent list under Button6, the tap routes as the search results do, to the
        // schedule.
        started(s, ScheduleActivity.class, "11041", "2");

        // The listener is called directly; returning true means the long press was consumed, and
        // the row is removed from the list and the database.
        assertTrue(recent.getOnItemLongClickListener().onItemLongClick(recent, row, 0, 0));
        assertEquals("Train info 11041 has been deleted ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, recent.getAdapter().getCount());
        assertEquals("No Recent Trains", text(s, R.id.msg));
        assertEquals(0, saved("11041"));
    }

    @Test
    public void recentTrainsAreSavedOnceNewestFirstAndPurgedAfterFiveDays() {
        TrainSearch s = open(R.id.Button1);
        search(s, "1");
        ListView results = list(s, R.id.list);
        // Position 0 is tapped again at the end, so a train opened twice must still be stored
        // once.
        for (int pos : new int[] {0, 1, 2, 0}) {
            tap(results, pos);
        }
        assertEquals(1, saved("11041"));
        age("11041", "-6 day");
        age("12433", "-4 day");

        // Opening the screen again drops 11041, aged six days, keeps 12433 at four days, and lists
        // the untouched 12627 first as the newest.
        ListView recent = list(open(R.id.Button1), R.id.list1);
        assertEquals(0, saved("11041"));
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals("12627", text(row(recent, 0), R.id.train_num));
        assertEquals("12433", text(row(recent, 1), R.id.train_num));
    }

    @Test
    public void scheduleFromSearchListsTheStopsAndLiveOpensLiveTrainWithTheSameJson() throws Exception {
        TrainSearch s = open(R.id.Button6);
        search(s, "11041");
        tap(list(s, R.id.list), 0);
        Intent sent = started(s, ScheduleActivity.class, "11041", "2");
        ScheduleActivity schedule = load(ScheduleActivity.class, sent);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.header1).getVisibility());
        assertEquals("11041", text(schedule, R.id.train_num));
        ListView stops = list(schedule, R.id.list);
        // Six stops are expected; row 1 carries arrival, departure, halt, distance and the origin
        // code.
        assertEquals(6, stops.getAdapter().getCount());
        View kyn = row(stops, 1);
        assertEquals("Kalyan (KYN) 22:52 22:55 3 min 54 CSTM", oneSpace(text(kyn, R.id.stn_name)) + " " + text(kyn, R.id.arr_time)
                + " " + text(kyn, R.id.dep_time) + " " + text(kyn, R.id.duration) + " " + text(kyn, R.id.distance)
                + " " + text(kyn, R.id.origin));
        assertEquals("Chhatrapati Shivaji Terminus (CSTM)", text(row(stops, 0), R.id.stn_name));

        schedule.findViewById(R.id.liveBtn).performClick();
        // The live button passes no method, and the JSON it passes must be the one the schedule
        // was opened with.
        Intent live = started(schedule, LiveTrain.class, "11041", null);
        assertEquals(sent.getStringExtra("train_json"), live.getStringExtra("train_json"));
    }

    @Test
    public void scheduleOnlineAndRouteResponseCodesOnScheduleAndLiveTrain() throws Exception {
        // Method "1" with no train_json makes the schedule fetch the train itself.
        Intent pnr = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("train_num", "12951").putExtra("method", "1");
        ScheduleActivity online = load(ScheduleActivity.class, pnr);
        assertEquals("Mumbai Rajdhani Express", text(online, R.id.train_name));
        assertEquals("New Delhi (NDLS)", text(row(list(online, R.id.list), 1), R.id.stn_name));
        assertEquals(View.VISIBLE, online.findViewById(R.id.liveBtn).getVisibility());

        // putExtra changes pnr in place and returns it, so this load reuses the same intent with
        // the train number replaced.
        ScheduleActivity unknown = load(ScheduleActivity.class, pnr.putExtra("train_num", "99999"));
        assertEquals("Invalid train number.", text(unknown, R.id.train_num));

        // Each response code with its message is passed in train_json; both screens must show the
        // message in the train_num view.
        String[][] codes = {{"1", "Train 11041 is cancelled today"}, {"503", "Invalid train number."}, {"500", "Something went wrong"}};
        for (String[] c : codes) {
            String json = new JSONObject().put("response_code", Integer.parseInt(c[0])).put("msg", c[1]).toString();
            Intent passed = new Intent().putExtra("train_num", "11041").putExtra("train_json", json).putExtra("method", "2");
            // new Intent(passed) copies the extras, so setClass on one copy does not change the
            // other.
            Activity schedule = load(ScheduleActivity.class, new Intent(passed).setClass(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
            Activity live = Screens.start(LiveTrain.class, new Intent(passed).setClass(RuntimeEnvironment.getApplication(), LiveTrain.class));
            assertEquals(c[1], text(schedule, R.id.train_num));
            assertEquals(c[1], text(live, R.id.train_num));
        }
    }

    /** Opens LiveTrain from a search for the train, as Button1 does. */
    private static LiveTrain liveTrain(String trainNum) throws Exception {
        TrainSearch s = open(R.id.Button1);
        search(s, trainNum);
        tap(list(s, R.id.list), 0);
        return (LiveTrain) Screens.startIntent(started(s, LiveTrain.class, trainNum, "2"));
    }

    private static void status(LiveTrain live, int station, int day) {
        ((Spinner) live.findViewById(R.id.stn_list)).setSelection(station);
        ((Spinner) live.findViewById(R.id.day_list)).setSelection(day);
        live.findViewById(R.id.btnSts).performClick();
        // The wait takes btnSts turning clickable as the end of the status request.
        Screens.waitUntil(() -> live.findViewById(R.id.btnSts).isClickable());
    }

    @Test
    public void liveTrainListsStationsAndDaysFetchesTheStatusAndOrdersFood() throws Exception {
        LiveTrain live = liveTrain("11041");
        Spinner stations = live.findViewById(R.id.stn_list);
        Spinner days = live.findViewById(R.id.day_list);
        assertEquals(6, stations.getAdapter().getCount());
        assertEquals("Pune (PUNE)", oneSpace(stations.getAdapter().getItem(2).toString()));
        // The day spinner's positions 0, 1 and 2 are today, yesterday and tomorrow, the order the
        // offsets in the next test follow.
        assertEquals("TODAY YESTERDAY TOMORROW", days.getAdapter().getItem(0) + " " + days.getAdapter().getItem(1)
                + " " + days.getAdapter().getItem(2));

        // Asks for the status at Pune, position 2, for today.
        status(live, 2, 0);
        assertEquals("Live Tain Status", text(live, R.id.message));
        ListView rows = list(live, R.id.list);
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("Station Pune Junction (PUNE)", text(row(rows, 1), R.id.tv1) + " " + text(row(rows, 1), R.id.tv2));

        shadowOf(live).clickMenuItem(R.id.food);
        Intent food = shadowOf(live).getNextStartedActivity();
        assertEquals(UrlWebView.class.getName(), food.getComponent().getClassName());
        // The food menu opens a web page for this train, whose URL ends with its number.
        assertTrue(food.getStringExtra("URL").endsWith("train_no=11041"));
    }

    @Test
    public void liveTrainShowsTheServersErrorAndOnADayOffTheAttentionDialogOpensTheMobileSite() throws Exception {
        LiveTrain live = liveTrain("12433");
        // 12433 leaves MAS on Thursdays and Sundays only: pick TODAY, YESTERDAY or TOMORROW when it does not.
        int[] offsets = {0, -1, 1};
        int day = 0;
        // Thursday and Sunday are three or four days apart, so at most one of the three days can
        // match and the loop stops by index 1; on a Sunday, today fails and yesterday, a Saturday,
        // gives day 1.
        while (LocalDate.now().plusDays(offsets[day]).getDayOfWeek() == DayOfWeek.THURSDAY
                || LocalDate.now().plusDays(offsets[day]).getDayOfWeek() == DayOfWeek.SUNDAY) {
            day++;
        }
        status(live, 0, day);
        Dialog attention = ShadowDialog.getLatestDialog();
        assertTrue(attention.isShowing());
        assertEquals("Attention", shadowOf(attention).getTitle());
        // The accept button has id android.R.id.button1; it must start WebView and close
        // LiveTrain.
        attention.findViewById(android.R.id.button1).performClick();
        assertEquals(WebView.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertTrue(live.isFinishing());

        // Only the number inside train_json becomes 99999; the intent's train_num extra keeps
        // 12433.
        String json = new JSONObject(live.getIntent().getStringExtra("train_json")).put("train_num", "99999").toString();
        LiveTrain unknown = Screens.start(LiveTrain.class, new Intent(live.getIntent()).putExtra("train_json", json));
        status(unknown, 0, 0);
        assertEquals("Train number 99999 is invalid", text(unknown, R.id.message));
    }
}
