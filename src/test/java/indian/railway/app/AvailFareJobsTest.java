/*
 * Robolectric tests drive the availability and fare screens the way a user would: an enquiry
 * server is started, ANDROID_ID is set, the app is launched, a train is searched and a screen is
 * opened, then spinners, the date and the search button are used. The helpers chain as open,
 * search, rows and passengers, and openedUrl pops the ACTION_VIEW intent that a book button sends.
 * Screens.withReply blocks make the search get the JSON or text given to them. Expected dates are
 * computed from today, so results follow the clock.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Issue 6: seat availability with its booking links, and fare enquiry, run from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AvailFareJobsTest {
    /**
     * Format of the date field and of the dd-mm-yyyy booking parameter, with day and month as two
     * digits each.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Day and short month name with no year, as the rows show them and as formatTravelDate takes
     * them.
     */
    static final DateTimeFormatter DMON = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH);
    /**
     * Put in as ANDROID_ID before launch; booking and flight URLs are expected to carry it.
     */
    static final String DEVICE = "dev-6";
    /**
     * Text the availability screen is expected to show for an unknown response code and for a
     * reply that is not JSON.
     */
    static final String BUSY = "Railways Server is little busy. Please try after sometime";

    @BeforeClass
    public static void server() {
        // Started once, before any test of the class runs.
        enquiry.EnquiryServer.start();
    }

    /** Home button → TrainSearch → search → tap the first result (→ menu button when given). */
    private static Activity open(int homeButton, String train, int menuButton) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        LaunchActivity home = StartApp.launch();
        home.findViewById(homeButton).performClick();
        TrainSearch search = (TrainSearch) Screens.next(home);
        EditText query = search.findViewById(R.id.editText1);
        query.setText(train);
        Screens.focus(query);
        Screens.tap(search, search.findViewById(R.id.button1));
        ListView results = search.findViewById(R.id.list);
        // Waits until at least one result row exists, because row 0 is tapped next.
        Screens.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // With 0 no dialog button is pressed; Button7 then leads straight to FareEnquiry, while
        // after Button3 the dialog's button4 opens AvailActivity and button5 opens FareEnquiry.
        if (menuButton != 0) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(menuButton).performClick();
        }
        return Screens.next(search);
    }

    private static List<String> items(Activity a, int spinner) {
        Adapter adapter = ((Spinner) a.findViewById(spinner)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each entry becomes "code=label", the label coming from SpinnerItem.toString, for
            // example "SL=CLASS-SL".
            out.add(((SpinnerItem) adapter.getItem(i)).getCode() + "=" + adapter.getItem(i));
        }
        return out;
    }

    private static String selected(Activity a, int spinner) {
        return ((SpinnerItem) ((Spinner) a.findViewById(spinner)).getSelectedItem()).getCode();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the search button and waits until the message line shows something else than the wait text. */
    private static String search(Activity a) {
        TextView message = a.findViewById(R.id.message);
        a.findViewById(R.id.btnSts).performClick();
        // The wait needs both a visible message and btnSts accepting taps again before the text is
        // read.
        Screens.waitUntil(() -> message.isShown() && a.findViewById(R.id.btnSts).isClickable());
        return message.getText().toString();
    }

    private static List<View> rows(Activity a) {
        ListView list = a.findViewById(R.id.list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each call inflates a fresh row view from the adapter, so clicks on it reach the
            // listeners that the adapter attached to that row.
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    /** Picks a date in the picker that the date field opens. */
    private static void pickDate(Activity a, LocalDate day) {
        a.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate's count from 1, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the date field is updated before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(DMY.format(day), text(a.getWindow().getDecorView(), R.id.date));
    }

    private static String openedUrl(Activity a) {
        // Pops the next started intent, so every call uses up one; assertNull elsewhere checks
        // that none were left.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        return sent.getDataString();
    }

    /** Opens the passenger dialog of a row's book button and chooses the four counts. */
    private static AlertDialog passengers(View row, int book, int adults, int kids, int seniorMen, int seniorWomen) {
        row.findViewById(book).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        int[] ids = {R.id.adultSpinner, R.id.kidSpinner, R.id.smSpinner, R.id.sfmSpinner};
        int[] counts = {adults, kids, seniorMen, seniorWomen};
        for (int i = 0; i < 4; i++) {
            Spinner s = dialog.findViewById(ids[i]);
            // Each spinner has 7 entries and index i stands for i passengers, so index 2 gives
            // adults_no=2 in the URL.
            assertEquals(7, s.getAdapter().getCount());
            s.setSelection(counts[i]);
        }
        return dialog;
    }

    @Test
    public void availabilityJobFromTheSearchMenuToTheBookingUrl() {
        AvailActivity avail = (AvailActivity) open(R.id.Button3, "11041", R.id.button4);
        assertEquals("11041 Mumbai Chennai Mail", avail.getActionBar().getTitle());
        // Matches the days text after AvailTrainInfoUpdater prefixes "Runs " to "Daily".
        assertEquals("Runs Daily", avail.getActionBar().getSubtitle());
        assertEquals("CSTM", selected(avail, R.id.from_list));
        assertEquals("MAS", selected(avail, R.id.to_list));
        assertEquals(6, ((Spinner) avail.findViewById(R.id.to_list)).getAdapter().getCount());
        assertEquals(List.of("SL=CLASS-SL", "3A=CLASS-3A", "2A=CLASS-2A"), items(avail, R.id.class_list));
        assertEquals(List.of("GN=GENERAL", "CK=TATKAL", "PT=PREMIUM TATKAL", "LD=LADIES", "SS=LOWER BERTH",
                "HP=HANDICAPPED"), items(avail, R.id.quota_list));
        LocalDate today = LocalDate.now();
        assertEquals(DMY.format(today), text(avail.getWindow().getDecorView(), R.id.date));
        // Tomorrow is picked, so the first row is expected to show tomorrow in DMON form.
        pickDate(avail, today.plusDays(1));
        ((Spinner) avail.findViewById(R.id.class_list)).setSelection(2);

        // "AVAILABILITY" is the message of a successful search.
        assertEquals("AVAILABILITY", search(avail));
        List<View> rows = rows(avail);
        assertEquals(6, rows.size());
        View first = rows.get(0);
        assertEquals(DMON.format(today.plusDays(1)), text(first, R.id.date));
        // With class index 2 (2A) chosen, the first slot shows 2A and the second slot shows 3A.
        assertEquals("2A", text(first, R.id.class_label_1));
        assertEquals("RAC 1", text(first, R.id.class_1));
        assertEquals("3A", text(first, R.id.class_label_2));
        assertEquals("AVAILABLE 64", text(first, R.id.class_2));
        assertEquals("BOOK TRAIN", text(first, R.id.book_1));
        assertEquals("BOOK TRAIN", text(first, R.id.book_2));

        AlertDialog dialog = passengers(first, R.id.book_1, 2, 1, 0, 0);
        dialog.findViewById(R.id.book_btn).performClick();
        String url = openedUrl(avail);
        // The URL must end with the stations, the class, the picked date in DMY form and the four
        // counts, in this order.
        assertTrue(url, url.endsWith(DEVICE + "&from_station=CSTM&to_station=MAS&class_seat=2A&dd-mm-yyyy="
                + DMY.format(today.plusDays(1)) + "&adults_no=2&children_no=1&senior_male=0&female_senior=0"));
    }

    @Test
    public void passengerDialogRefusesBadCountsAndOtherQuotas() {
        AvailActivity avail = (AvailActivity) open(R.id.Button3, "11041", R.id.button4);
        assertEquals("AVAILABILITY", search(avail));
        // Row 2 holds the day two days ahead, as checked below.
        View row = rows(avail).get(2);
        String day = text(row, R.id.date);

        // first slot: children alone are no passenger; Cancel closes the dialog
        AlertDialog dialog = passengers(row, R.id.book_1, 0, 3, 0, 0);
        dialog.findViewById(R.id.book_btn).performClick();
        assertEquals("Select atleast one Passenger", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // a senior alone is enough
        passengers(row, R.id.book_1, 0, 0, 1, 0).findViewById(R.id.book_btn).performClick();
        assertTrue(openedUrl(avail).contains("&adults_no=0&children_no=0&senior_male=1&female_senior=0"));

        // second slot: no seat, then seven seats, are refused
        dialog = passengers(row, R.id.book_2, 0, 0, 0, 0);
        dialog.findViewById(R.id.book_btn).performClick();
        // The second slot refuses zero seats with a different message from the first slot's.
        assertEquals("Please select at least one seat", ShadowToast.getTextOfLatestToast());
        // 4 + 3 = 7 seats is over the limit of 6, so it is refused.
        dialog = passengers(row, R.id.book_2, 4, 3, 0, 0);
        dialog.findViewById(R.id.book_btn).performClick();
        assertEquals("Can not book more than 6 seats at once.", ShadowToast.getTextOfLatestToast());
        // No refused attempt may have started an activity.
        assertNull(shadowOf(avail).getNextStartedActivity());
        // six seats go, with the row's date through formatTravelDate
        dialog = passengers(row, R.id.book_2, 3, 0, 2, 1);
        dialog.findViewById(R.id.book_btn).performClick();
        String url = openedUrl(avail);
        assertTrue(url, url.endsWith("&class_seat=" + text(row, R.id.class_label_2) + "&dd-mm-yyyy="
                + DMY.format(LocalDate.now().plusDays(2)) + "&adults_no=3&children_no=0&senior_male=2&female_senior=1"));
        assertEquals(DMON.format(LocalDate.now().plusDays(2)), day);
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        // another quota cannot be booked
        ((Spinner) avail.findViewById(R.id.quota_list)).setSelection(1);
        // Quota index 1 is CK (TATKAL); its rows still load but booking is refused.
        assertEquals("AVAILABILITY", search(avail));
        rows(avail).get(0).findViewById(R.id.book_1).performClick();
        assertEquals("Only General Quota can be booked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(avail).getNextStartedActivity());
    }

    @Test
    public void bookFlightWhereAStatusSaysDepartedNotRegretOrNothing() throws IOException {
        // 12433 runs on two days a week: six days from today always hold days it runs and days it does not
        AvailActivity avail = (AvailActivity) open(R.id.Button3, "12433", R.id.button4);
        assertEquals("AVAILABILITY", search(avail));
        List<View> flights = new ArrayList<>();
        int trains = 0;
        for (View row : rows(avail)) {
            for (int[] slot : new int[][] {{R.id.class_1, R.id.book_1}, {R.id.class_2, R.id.book_2}}) {
                // "NOT AVAILABLE" marks a slot on a day the train does not run, and its button
                // must read BOOK FLIGHT instead of BOOK TRAIN.
                boolean runs = !text(row, slot[0]).equals("NOT AVAILABLE");
                assertEquals(runs ? "BOOK TRAIN" : "BOOK FLIGHT", text(row, slot[1]));
                if (runs) {
                    trains++;
                } else {
                    flights.add(row.findViewById(slot[1]));
                }
            }
        }
        // Both kinds of button must occur, so the check exercises both labels.
        assertTrue(trains > 0 && flights.size() > 0);
        flights.get(0).performClick();
        // A flight button opens AdTrackerUrls.apsalarUrl followed by the device id.
        assertEquals(AdTrackerUrls.apsalarUrl + DEVICE, openedUrl(avail));

        // statuses the stand-in never gives
        Screens.withReply("{\"response_code\":200,\"class_name1\":\"CLASS-3A\",\"class_name2\":\"\",\"availability_status\":["
                + "{\"date\":\"01-Jan\",\"class_1\":\"TRAIN DEPARTED\",\"class_2\":\"AVAILABLE 5\"},"
                + "{\"date\":\"02-Jan\",\"class_1\":\"Regret/WL 10\",\"class_2\":\"\"},"
                + "{\"date\":\"03-Jan\",\"class_1\":\"WL 3\",\"class_2\":\"RAC 2\"}]}",
                () -> assertEquals("AVAILABILITY", search(avail)));
        // An empty class_name2 shows "-" as the label and an empty class_2 status shows "- - -".
        List<View> rows = rows(avail);
        assertEquals("3A", text(rows.get(0), R.id.class_label_1));
        assertEquals("-", text(rows.get(0), R.id.class_label_2));
        assertEquals("- - -", text(rows.get(1), R.id.class_2));
        // Slot by slot: TRAIN DEPARTED, Regret/WL 10 and an empty status give BOOK FLIGHT, while
        // AVAILABLE 5, WL 3 and RAC 2 give BOOK TRAIN.
        String[] expected = {"BOOK FLIGHT", "BOOK TRAIN", "BOOK FLIGHT", "BOOK FLIGHT", "BOOK TRAIN", "BOOK TRAIN"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[2 * i], text(rows.get(i), R.id.book_1));
            assertEquals(expected[2 * i + 1], text(rows.get(i), R.id.book_2));
        }
        // Row 1's empty second slot is a flight button and opens the same flight URL.
        rows.get(1).findViewById(R.id.book_2).performClick();
        assertEquals(AdTrackerUrls.apsalarUrl + DEVICE, openedUrl(avail));
    }

    @Test
    public void fareJobFromTheSearchToTheFareBreakup() {
        FareEnquiry fare = (FareEnquiry) open(R.id.Button7, "11041", 0);
        assertEquals("11041 Mumbai Chennai Mail", fare.getActionBar().getTitle());
        assertEquals("Runs Daily", fare.getActionBar().getSubtitle());
        assertEquals("CSTM", selected(fare, R.id.from_list));
        assertEquals("MAS", selected(fare, R.id.to_list));
        // The fare class list begins with ALL, and its quota labels carry the code as a prefix,
        // with only three quotas.
        assertEquals(List.of("ALL=ALL CLASSES", "SL=CLASS-SL", "3A=CLASS-3A", "2A=CLASS-2A"), items(fare, R.id.class_list));
        assertEquals(List.of("GN=GN-GENERAL", "CK=CK-TATKAL", "PT=PT-PREMIUM TATKAL"), items(fare, R.id.quota_list));
        assertEquals(DMY.format(LocalDate.now()), text(fare.getWindow().getDecorView(), R.id.date));
        pickDate(fare, LocalDate.now().plusDays(9));

        assertEquals("Fare Breakup", search(fare));
        List<String> shown = new ArrayList<>();
        for (View row : rows(fare)) {
            // tv1 holds the row label and tv3 its value; the first row is the distance, then one
            // fare per class.
            shown.add(text(row, R.id.tv1) + "=" + text(row, R.id.tv3));
        }
        assertEquals(List.of("Distance=1557 km", "CLASS-SL=Rs. 456", "CLASS-3A=Rs. 1268", "CLASS-2A=Rs. 1851"), shown);
    }

    @Test
    public void classListsComeFromTheTrainOrTheFixedList() {
        List<String> fixed = List.of("SL=CLASS-SL", "3A=CLASS-3A", "2A=CLASS-2A", "1A=CLASS-1A", "CC=CLASS-CC",
                "FC=CLASS-FC", "3E=CLASS-3E", "2S=CLASS-2S");
        // 12627 lists no classes
        assertEquals(fixed, items(open(R.id.Button3, "12627", R.id.button4), R.id.class_list));
        // When the train lists no classes, both screens show the same fixed eight classes, with no
        // ALL entry on the fare screen.
        assertEquals(fixed, items(open(R.id.Button3, "12627", R.id.button5), R.id.class_list));
    }

    @Test
    public void responseCodesOfBothScreens() throws IOException {
        AvailActivity avail = (AvailActivity) open(R.id.Button3, "11041", R.id.button4);
        ((Spinner) avail.findViewById(R.id.to_list)).setSelection(0);
        assertEquals("Train 11041 does not run from CSTM to CSTM", search(avail));
        assertFalse(avail.findViewById(R.id.list).isShown());
        Screens.withReply("{\"response_code\":999,\"error\":\"x\"}", () -> assertEquals(BUSY, search(avail)));
        Screens.withReply("busy", () -> assertEquals(BUSY, search(avail)));

        FareEnquiry fare = (FareEnquiry) open(R.id.Button3, "12627", R.id.button5);
        ((Spinner) fare.findViewById(R.id.class_list)).setSelection(3);
        assertEquals("Class 1A is not available in train 12627", search(fare));
        // For both error replies the fare screen shows this hint, where the availability screen
        // shows BUSY.
        String hint = "Something went wrong... \nCheck the Class/Date/Quota";
        Screens.withReply("{\"response_code\":999,\"error\":\"x\"}", () -> assertEquals(hint, search(fare)));
        Screens.withReply("busy", () -> assertEquals(hint, search(fare)));

        // a schedule that lacks its fields shows the error on both screens
        for (Class<? extends Activity> screen : List.of(AvailActivity.class, FareEnquiry.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("train_json", "{\"response_code\":200,\"train_num\":\"11041\"}");
            // A train_json of response_code 200 without the other train fields makes each screen
            // put this text in train_num.
            assertEquals("Something went wrong", text(Screens.start(screen, intent).getWindow().getDecorView(), R.id.train_num));
        }
    }

    @Test
    public void formatTravelDateGivesTheYearOfTheComingDate() {
        LocalDate today = LocalDate.now();
        // every date that can be booked, across the new year when it falls in the window
        for (int n = 0; n <= 120; n++) {
            LocalDate day = today.plusDays(n);
            // DMON has no year, so formatTravelDate must supply it; each of the 121 days from
            // today has to map back to its full date.
            assertEquals(DMY.format(day), AvailabilityAdapter.formatTravelDate(DMON.format(day)));
        }
        LocalDate newYear = LocalDate.of(today.getYear() + 1, 1, 1);
        // soon is true when New Year is at most 125 days away; then "01-Jan" must mean next year,
        // otherwise the current year. With 30 days left, for example, next year is expected.
        boolean soon = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDateTime.now(), newYear.atStartOfDay()) <= 125;
        assertEquals(DMY.format(soon ? newYear : newYear.minusYears(1)), AvailabilityAdapter.formatTravelDate("01-Jan"));
        // 31 December of this year is never in the past, so "31-Dec" always maps to the current
        // year.
        assertEquals("31-12-" + today.getYear(), AvailabilityAdapter.formatTravelDate("31-Dec"));
    }
}
