/*
 * Drives the PNR status, PNR history and ticket wallet screens end to end under Robolectric,
 * against the local enquiry server started once per class. Each test opens a screen from the home
 * screen with open and submits PNRs with check. It then reads texts, list rows and toasts off the
 * activities, and cross-checks the app database through db(). In the database, countPnrTypeZero
 * counts history rows and countPnrTypeOne counts wallet rows. Screens.next starts whatever Intent
 * the previous activity sent last, and Screens.waitUntil pumps the main looper until background
 * lookups have delivered their results.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Issue 7: PNR status, PNR history and the ticket wallet, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PnrWalletJobsTest {
    /** 11041 CSTM to MAS, 2A, three passengers, journey tomorrow (chart not prepared). */
    private static final String MAIL = "4512367890";
    /** 12627 SBC to NDLS, SL, two passengers, journey today. */
    private static final String SBC = "2345678901";

    /**
     * Runs once before any test, because every lookup below is answered by this server, including
     * the MAIL and SBC fixtures and the invalid PNR.
     */
    @BeforeClass
    public static void server() {
        enquiry.EnquiryServer.start();
    }

    /**
     * Reads a view's current text by id. The cast throws ClassCastException if the id names a view
     * that is not a TextView, and getText throws NullPointerException if the id is not in the
     * layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. Unlike View.isShown, the
     * parents' visibility is not checked.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The server's journey date (dd-MM-yyyy, days from today) with its parts reversed, as shown. */
    private static String shownDoj(int days) {
        // plusDays(0) is today (the SBC journey) and plusDays(1) is tomorrow (the MAIL journey).
        // The year-first pattern makes the string equal to the on-screen date.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    /**
     * Launches a new home screen on every call, clicks the given button and starts the activity
     * that click asked for. Calling it twice gives two separate screens, which the history and
     * wallet tests use to see what a newly opened screen loads.
     */
    private static Activity open(int button) {
        LaunchActivity home = StartApp.launch();
        home.findViewById(button).performClick();
        return Screens.next(home);
    }

    /** Types a PNR, taps Check and waits until the task has finished. */
    private static void check(Activity pnrScreen, String pnr) {
        EditText field = pnrScreen.findViewById(R.id.editText1);
        // Focus is given before typing so that Screens.tap can pass the focused field to the
        // activity shadow as getCurrentFocus() when Check is pressed.
        Screens.focus(field);
        field.setText(pnr);
        View button = pnrScreen.findViewById(R.id.button1);
        Screens.tap(pnrScreen, button);
        // The wait ends on the first looper pass at which the Check button is clickable. Every
        // assertion after check() expects the lookup result to be on screen by then, and Screens
        // fails the test after its 15 second limit.
        Screens.waitUntil(button::isClickable);
    }

    private static ListView listed(Activity a, int id) {
        ListView list = a.findViewById(id);
        // The list counts as loaded once any adapter is set, even an empty one. Callers that need
        // rows check getCount themselves.
        Screens.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(ListView list, int pos) {
        // Builds a new row from the adapter with no recycled view. Its texts are therefore what
        // the adapter produces for that position, whether or not the row is laid out on screen.
        return list.getAdapter().getView(pos, null, list);
    }

    private static void tap(ListView list, int pos) {
        // Goes through performItemClick so the list's OnItemClickListener gets the same view,
        // position and id a user tap would give.
        list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
    }

    private static TrainDatabase db() {
        // Opens a new helper over the application context on each call. Its counts read whatever
        // the screens have written up to that moment.
        return new TrainDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pnrStatusShowsJourneyAndPassengersThenSavesOrdersFoodAndOpensSchedule() {
        // R.id.Button8 is the home button that opens the PNR screen in every test here.
        Activity screen = open(R.id.Button8);
        check(screen, MAIL);

        assertTrue(shown(screen, R.id.display));
        assertFalse(shown(screen, R.id.msg_content));
        assertEquals(MAIL, text(screen, R.id.pnr));
        assertEquals(shownDoj(1), text(screen, R.id.travel_date));
        assertEquals("11041", text(screen, R.id.textView1));
        assertEquals("Chhatrapati Shivaji Terminus (CSTM)", text(screen, R.id.textView3));
        assertEquals("Chennai Central (MAS)", text(screen, R.id.textView4));
        assertEquals("Chhatrapati Shivaji Terminus (CSTM)", text(screen, R.id.textView5));
        assertEquals("Mumbai Chennai Mail", text(screen, R.id.from_stn));
        assertEquals("N", text(screen, R.id.textView7));
        assertEquals("2A", text(screen, R.id.textView6));
        // One row per passenger: three for MAIL. Row 1 is the second passenger.
        ListView passengers = screen.findViewById(R.id.list);
        assertEquals(3, passengers.getAdapter().getCount());
        View second = row(passengers, 1);
        assertEquals("Passenger 2", ((TextView) second.findViewById(R.id.passenger)).getText().toString());
        assertEquals("CNF/A1/12", ((TextView) second.findViewById(R.id.booked_status)).getText().toString());
        assertEquals("CNF/A1/12", ((TextView) second.findViewById(R.id.current_status)).getText().toString());
        // A plain check records the PNR once as history (type 0) but puts nothing in the wallet
        // (type 1).
        assertEquals(1, db().countPnrTypeZero(MAIL));
        assertEquals(0, db().countPnrTypeOne(MAIL));

        assertTrue(shown(screen, R.id.saveBtn));
        // Saving adds the wallet row and hides the save button on the same screen.
        screen.findViewById(R.id.saveBtn).performClick();
        assertFalse(shown(screen, R.id.saveBtn));
        assertEquals(1, db().countPnrTypeOne(MAIL));

        screen.findViewById(R.id.food).performClick();
        Activity food = Screens.next(screen);
        assertTrue(food instanceof UrlWebView);
        assertTrue(((UrlWebView) food).url.endsWith("&pnr=" + MAIL));

        // Uses Screens.tap rather than performClick so the activity shadow's current focus matches
        // the window at the click. peekNextStartedActivity leaves the Intent queued, so
        // Screens.next below still starts the same schedule screen.
        Screens.tap(screen, screen.findViewById(R.id.button4));
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("1", sent.getStringExtra("method"));
        Activity schedule = Screens.next(screen);
        // The schedule screen loads in the background. Waiting for the train number first means
        // the name and the six schedule rows are read only after the data has arrived.
        Screens.waitUntil(() -> text(schedule, R.id.train_num).equals("11041"));
        assertEquals("Mumbai Chennai Mail", text(schedule, R.id.train_name));
        assertEquals(6, listed(schedule, R.id.list).getAdapter().getCount());
    }

    @Test
    public void pnrIsKeptOnceInHistoryAndSavedOnceToTheWallet() {
        Activity screen = open(R.id.Button8);
        // Checking the same PNR twice still leaves a single history row, so a repeat lookup does
        // not add a duplicate.
        check(screen, SBC);
        check(screen, SBC);
        assertEquals(1, db().countPnrTypeZero(SBC));
        assertTrue(shown(screen, R.id.saveBtn));
        assertTrue(shown(screen, R.id.food));
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("PNR Saved into Ticket Wallet", ShadowToast.getTextOfLatestToast());

        // A third lookup of a PNR that is already in the wallet still shows the journey but hides
        // both the save and food buttons. It adds no rows, so the history count stays at one and
        // the wallet count at one.
        check(screen, SBC);
        assertEquals(SBC, text(screen, R.id.pnr));
        assertFalse(shown(screen, R.id.saveBtn));
        assertFalse(shown(screen, R.id.food));
        assertEquals(1, db().countPnrTypeZero(SBC));
        assertEquals(1, db().countPnrTypeOne(SBC));
    }

    @Test
    public void unknownPnrShowsTheServersErrorAndOfflineCheckOnlyToasts() {
        Activity screen = open(R.id.Button8);
        // For this PNR the server answers with an error text. The screen shows it in msg_content,
        // keeps the journey panel hidden and writes nothing to history.
        check(screen, "1111111111");
        assertTrue(shown(screen, R.id.msg_content));
        assertEquals("PNR number 1111111111 is invalid or has been flushed", text(screen, R.id.msg_content));
        assertFalse(shown(screen, R.id.display));
        assertEquals(0, db().countPnrTypeZero("1111111111"));

        // Screens.offline makes the connectivity manager report a disconnected Wi-Fi network. The
        // toast is asserted right after the tap with no wait, so the refusal has to happen during
        // the click itself, leaving the button clickable and the panel hidden.
        Screens.offline();
        EditText field = screen.findViewById(R.id.editText1);
        field.setText(MAIL);
        Screens.tap(screen, screen.findViewById(R.id.button1));
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.button1).isClickable());
        assertFalse(shown(screen, R.id.display));
    }

    @Test
    public void historyIsListedOnOpenATapChecksAgainAndALongPressDeletesThatRowOnly() {
        Activity first = open(R.id.Button8);
        // Robolectric gives each test a new application, so the history starts empty and shows "No
        // Recent PNRs".
        assertEquals(0, listed(first, R.id.list1).getAdapter().getCount());
        assertEquals("No Recent PNRs", text(first, R.id.message));
        // MAIL is checked and saved, then SBC is checked. That leaves two history rows and one
        // wallet row.
        check(first, MAIL);
        first.findViewById(R.id.saveBtn).performClick();
        check(first, SBC);

        // A second PNR screen is opened so that its history list is built from the database when
        // it is created.
        Activity screen = open(R.id.Button8);
        ListView history = listed(screen, R.id.list1);
        assertEquals(2, history.getAdapter().getCount());
        // MAIL is at position 1, so the later check, SBC, is listed first.
        View mail = row(history, 1);
        assertEquals(MAIL, ((TextView) mail.findViewById(R.id.pnr_num)).getText().toString());
        assertEquals(shownDoj(1), ((TextView) mail.findViewById(R.id.doj)).getText().toString());
        assertEquals("Chhatrapati Shivaji Terminus (CSTM)", ((TextView) mail.findViewById(R.id.from)).getText().toString());
        assertEquals("Chennai Central (MAS)", ((TextView) mail.findViewById(R.id.to)).getText().toString());

        // Calls the long-press listener directly with position 1 and id 1. The listener returns
        // true to consume the press, deletes MAIL's history row and rebuilds the list.
        assertTrue(history.getOnItemLongClickListener().onItemLongClick(history, mail, 1, 1));
        assertEquals("PNR has been deleted ", ShadowToast.getTextOfLatestToast());
        ListView left = screen.findViewById(R.id.list1);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals(SBC, ((TextView) row(left, 0).findViewById(R.id.pnr_num)).getText().toString());
        // Only the history row is removed. MAIL's wallet copy and SBC's history row stay.
        assertEquals(0, db().countPnrTypeZero(MAIL));
        assertEquals(1, db().countPnrTypeOne(MAIL));
        assertEquals(1, db().countPnrTypeZero(SBC));

        // Tapping a history row puts its PNR into the field and runs the check again. The same
        // clickable wait that check() uses comes before the result is read.
        tap(left, 0);
        View button = screen.findViewById(R.id.button1);
        Screens.waitUntil(button::isClickable);
        assertEquals(SBC, text(screen, R.id.editText1));
        assertTrue(shown(screen, R.id.display));
        assertEquals(SBC, text(screen, R.id.pnr));
        assertEquals("12627", text(screen, R.id.textView1));
        assertEquals(2, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void walletListsSavedTicketsShowsOneOpensItsScheduleAndDeletesItLeavingTheHint() {
        // Only MAIL is saved, so the wallet holds one ticket although two PNRs were checked.
        Activity pnrScreen = open(R.id.Button8);
        check(pnrScreen, MAIL);
        pnrScreen.findViewById(R.id.saveBtn).performClick();
        check(pnrScreen, SBC);

        Activity wallet = open(R.id.Button11);
        ListView tickets = listed(wallet, R.id.list);
        assertEquals(1, tickets.getAdapter().getCount());
        View ticket = row(tickets, 0);
        assertEquals(MAIL, ((TextView) ticket.findViewById(R.id.pnr_num)).getText().toString());
        assertEquals(shownDoj(1), ((TextView) ticket.findViewById(R.id.doj)).getText().toString());
        // Tapping a ticket finishes the wallet and queues the ticket screen that Screens.next
        // starts below.
        tap(tickets, 0);
        assertTrue(wallet.isFinishing());
        Activity shown = Screens.next(wallet);
        // The ticket screen fills its passenger list after it starts, so listed waits for the
        // adapter before the three rows are counted. Row 2 is the third passenger.
        ListView passengers = listed(shown, R.id.list);
        assertEquals(3, passengers.getAdapter().getCount());
        assertEquals("CNF/A1/13", ((TextView) row(passengers, 2).findViewById(R.id.current_status)).getText().toString());
        assertEquals(MAIL, text(shown, R.id.pnr));
        assertEquals(shownDoj(1), text(shown, R.id.travel_date));
        assertEquals("11041", text(shown, R.id.textView1));
        assertEquals("Chhatrapati Shivaji Terminus (CSTM)", text(shown, R.id.textView3));
        assertEquals("Chennai Central (MAS)", text(shown, R.id.textView4));
        assertEquals("Mumbai Chennai Mail", text(shown, R.id.from_stn));
        assertEquals("N", text(shown, R.id.textView7));
        assertEquals("2A", text(shown, R.id.textView6));

        shown.findViewById(R.id.button4).performClick();
        assertEquals("1", shadowOf(shown).peekNextStartedActivity().getStringExtra("method"));
        Activity schedule = Screens.next(shown);
        Screens.waitUntil(() -> text(schedule, R.id.train_num).equals("11041"));

        // Deleting from the ticket screen removes only the wallet row and keeps the history row.
        // It then finishes the screen and starts a wallet screen whose empty list shows the save
        // hint.
        shown.findViewById(R.id.delBtn).performClick();
        assertEquals("Ticket has been deleted ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        assertEquals(0, db().countPnrTypeOne(MAIL));
        assertEquals(1, db().countPnrTypeZero(MAIL));
        Activity after = Screens.next(shown);
        assertEquals(0, listed(after, R.id.list).getAdapter().getCount());
        assertEquals("After fetching a PNR status, Click save icon to store a PNR in wallet", text(after, R.id.textView2));
    }

    @Test
    public void databaseKeepsHistoryAndWalletRowsApart() {
        TrainDatabase db = db();
        // insertWalletEntry takes the type as its last argument: 0 for history, 1 for wallet. The
        // same PNR can hold one row of each, and the counts keep them apart.
        db.insertWalletEntry(MAIL, "2027-01-05", "{}", "A", "B", 0);
        db.insertWalletEntry(MAIL, "2027-01-05", "{\"x\":1}", "A", "B", 1);
        db.insertWalletEntry(SBC, "2027-01-06", "{}", "C", "D", 0);
        assertEquals(1, db.countPnrTypeZero(MAIL));
        assertEquals(1, db.countPnrTypeOne(MAIL));
        assertEquals(0, db.countPnrTypeOne(SBC));
        List<PnrRecord> history = db.getWalletsTypeZero();
        assertEquals(2, history.size());
        // The SBC row, inserted last, comes back first here.
        assertEquals(SBC, history.get(0).getPnr());
        List<PnrRecord> wallet = db.getWalletsTypeOne();
        assertEquals(1, wallet.size());
        assertEquals("{\"x\":1}", wallet.get(0).getPnrJson());
        // deleteWalletEntry also takes the type. Removing MAIL's type 0 row leaves its type 1 row,
        // and removing the type 1 row below leaves only SBC's history row.
        db.deleteWalletEntry(MAIL, 0);
        assertEquals(0, db.countPnrTypeZero(MAIL));
        assertEquals(1, db.countPnrTypeOne(MAIL));
        db.deleteWalletEntry(MAIL, 1);
        assertEquals(0, db.getWalletsTypeOne().size());
        assertEquals(1, db.getWalletsTypeZero().size());
    }

    /** WalletPNR shows a stored reply only when response_code is 200 and error is JSON null. */
    @Test
    public void walletPnrShowsOnlyAnAcceptedReplyAndReversesItsDate() throws Exception {
        // Takes a real SBC reply from the enquiry server through ApiClient, with the PNR as the
        // only request parameter. Then doj is overwritten with a fixed value so the reversed form
        // on screen can be compared exactly.
        String reply = new ApiClient().makeServiceCall(RuntimeEnvironment.getApplication().getString(R.string.pnr), 2,
                java.util.Collections.singletonList(new android.util.Pair("pnr", SBC)));
        org.json.JSONObject json = new org.json.JSONObject(reply).put("doj", "05-01-2027");
        Activity ok = openTicket(json.toString());
        assertEquals("2027-01-05", text(ok, R.id.travel_date));
        assertEquals(2, ((ListView) ok.findViewById(R.id.list)).getAdapter().getCount());

        // Each bad copy changes one field of the accepted reply: either a response_code other than
        // 200 or a non-null error string. Either one leaves the pnr text empty and the passenger
        // list with no rows.
        for (org.json.JSONObject bad : new org.json.JSONObject[] {new org.json.JSONObject(json.toString()).put("response_code", 503),
                new org.json.JSONObject(json.toString()).put("error", "PNR flushed")}) {
            Activity no = openTicket(bad.toString());
            assertEquals("", text(no, R.id.pnr));
            assertEquals(0, ((ListView) no.findViewById(R.id.list)).getAdapter().getCount());
        }
    }

    private static Activity openTicket(String json) {
        // Starts WalletPNR directly with the JSON in the pnr_txt_json extra. It then waits until
        // the list has an adapter, so an empty list means a rejected reply rather than one not yet
        // loaded.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WalletPNR.class).putExtra("pnr_txt_json", json);
        Activity a = Screens.startIntent(i);
        listed(a, R.id.list);
        return a;
    }
}
