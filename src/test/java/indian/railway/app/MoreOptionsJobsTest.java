/*
 * Robolectric tests for the More Options screens: the cancelled, diverted and rescheduled train
 * lists with their per-train menu, the mobile site, the privacy policy and the food page. Helpers
 * reach the lists by launching home and tapping Button12, then a list button. row waits for the
 * list's adapter, and menu taps a row and waits for the dialog's four buttons to appear once the
 * route has loaded, after which opensTheFourScreens follows each button and checks its train_json
 * extra. The web screens are checked through a WebView shadow installed for the whole class, which
 * records every URL loaded so the first one can be compared. Other helpers call the chrome and
 * view clients directly to drive progress, navigation and a failed load.
 */
package indian.railway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 8: cancelled, diverted and rescheduled lists, the mobile site, the privacy policy and the food page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreOptionsJobsTest.LoadLog.class)
public class MoreOptionsJobsTest {
    /**
     * DEL is the bundled asset page that a failed main-frame load leads to. SITE and POLICY are
     * the first URLs loaded by the mobile-site and privacy-policy screens.
     */
    static final String DEL = "file:///android_asset/del.html";
    static final String SITE = "http://enquiry.indianrail.gov.in/mntes/";
    static final String POLICY = "http://policy.example/privacypolicy2.php";

    /** The framework WebView shadow, also keeping every URL loaded (the app loads a script after each page). */
    @Implements(android.webkit.WebView.class)
    public static class LoadLog extends ShadowWebView {
        /**
         * There is one list per WebView shadow, so each screen's WebView keeps its own record. The
         * first entry is the initial page, while getLastLoadedUrl moves on to later loads.
         */
        final List<String> urls = new ArrayList<>();

        /**
         * Records the URL before delegating, so the base shadow still tracks it for
         * getLastLoadedUrl.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    @BeforeClass
    public static void server() {
        // JUnit runs this once before the first test, so every test shares the same started
        // server.
        enquiry.EnquiryServer.start();
    }

    @Test
    public void cancelledListMenuOpensTheFourScreensWithTheRoute() throws Exception {
        // Row 1 of the cancelled list is train 12627. Its runs field is the "Dated : " prefix
        // followed by the day after today in the format that day(1) gives.
        Activity list = open(R.id.button1);
        View row = row(list, "Fully Cancelled Trains", 1, "12627");
        assertEquals("JHS-NDLS", text(row, R.id.route));
        assertEquals("Jhansi Junction", text(row, R.id.fscode));
        assertEquals("Dated : " + day(1), text(row, R.id.runs));
        assertEquals("Fully Cancelled", text(row, R.id.valid));
        opensTheFourScreens(list, menu(list, row, 1), "12627");
    }

    @Test
    public void divertedListMenuOpensTheFourScreensWithTheRoute() throws Exception {
        Activity list = open(R.id.button2);
        View row = row(list, "Diverted Trains", 0, "12433");
        assertEquals("MAS-NDLS", text(row, R.id.route));
        assertEquals("Diverted from Itarsi Junction (ET) to Jhansi Junction (JHS)", text(row, R.id.valid));
        opensTheFourScreens(list, menu(list, row, 0), "12433");
    }

    @Test
    public void rescheduledListMenuOpensTheFourScreensWithTheRoute() throws Exception {
        Activity list = open(R.id.button3);
        View row = row(list, "Rescheduled Trains", 0, "11041");
        assertEquals("CSTM-MAS", text(row, R.id.route));
        // The rescheduled row shows today in fstime, and in tstime the next day followed by a
        // space and more text.
        assertEquals(day(0), text(row, R.id.fstime));
        assertTrue(text(row, R.id.tstime).startsWith(day(1) + " "));
        assertEquals("Delayed by 2 hr 30 min", text(row, R.id.valid));
        opensTheFourScreens(list, menu(list, row, 0), "11041");
    }

    @Test
    public void listsWithoutTrainsShowTheEmptyNoticeAndBadRepliesAFailure() throws Exception {
        // The stand-in's data always lists trains: answer the three requests with a reply with none.
        Screens.withReply("{\"response_code\":200,\"trains\":[]}", () -> {
            String[] titles = {"Fully Cancelled Trains", "Diverted Trains", "Rescheduled Trains"};
            int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
            for (int i = 0; i < 3; i++) {
                Activity list = open(buttons[i]);
                ListView rows = list.findViewById(R.id.list);
                // An empty reply still ends with an adapter set. With zero rows the heading stays
                // the list's title and the msg notice is shown.
                Screens.waitUntil(() -> rows.getAdapter() != null);
                assertEquals(titles[i], text(list.getWindow().getDecorView(), R.id.message));
                assertEquals(0, rows.getAdapter().getCount());
                assertTrue(list.findViewById(R.id.msg).isShown());
            }
        });
        // an entry that lacks its fields fails the load
        Screens.withReply("{\"response_code\":200,\"trains\":[{\"train_num\":\"12627\"}]}", () -> {
            for (int button : new int[] {R.id.button1, R.id.button2, R.id.button3}) {
                Activity list = open(button);
                // Waits on the heading instead of the adapter, since this case is signalled by the
                // heading text; the empty notice stays hidden.
                Screens.waitUntil(() -> "Something went wrong".equals(text(list.getWindow().getDecorView(), R.id.message)));
                assertFalse(list.findViewById(R.id.msg).isShown());
            }
        });
    }

    @Test
    public void offlineMoreOptionsSaysTurnOnInternetAndOpensOnlyThePolicy() {
        MoreOptions more = more();
        // After Screens.offline, the four network buttons only show the toast, while button6 still
        // opens the privacy policy.
        Screens.offline();
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            ShadowToast.reset();
            more.findViewById(id).performClick();
            assertEquals("Turn on Internet", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(more).getNextStartedActivity());
        }
        more.findViewById(R.id.button6).performClick();
        assertTrue(Screens.next(more) instanceof PrivacyPolicyWebView);
    }

    @Test
    public void mobileSiteLoadsHomeAndItsButtonsAndErrorPageWork() {
        MoreOptions more = more();
        more.findViewById(R.id.button4).performClick();
        // WebView here is the app's activity class in this package, cast from the started screen.
        // The framework view is written as android.webkit.WebView in full to tell the two apart.
        WebView site = (WebView) Screens.next(more);
        android.webkit.WebView web = site.findViewById(R.id.webView1);
        // The first recorded URL is compared, since later loads would change getLastLoadedUrl.
        assertEquals(SITE, log(web).urls.get(0));
        showsProgressThenTitle(web, site, "Mobile Site");
        navigates(site, web, SITE);
    }

    @Test
    public void code999DialogOfLiveStatusOpensTheMobileSite() throws Exception {
        Activity list = open(R.id.button2);
        View row = row(list, "Diverted Trains", 0, "12433");
        // Index 1 of the menu buttons is the live-status button, matching the order in
        // opensTheFourScreens. Peeking leaves the intent queued for Screens.next while its
        // train_json can still be read.
        menu(list, row, 0)[1].performClick();
        Intent sent = shadowOf(list).peekNextStartedActivity();
        LiveTrain live = (LiveTrain) Screens.next(list);
        // A day (yesterday, today, tomorrow as the spinner lists them) on which it does not leave its source.
        String days = new JSONObject(sent.getStringExtra("train_json")).getString("days");
        // DayOfWeek names are upper-case English, so their first three letters give abbreviations
        // like WED. The loop takes the first offset whose abbreviation is absent from days: if
        // days holds today's but not yesterday's, pick ends at 1 and offset -1. It relies on at
        // least one of the three being absent.
        int[] offsets = {0, -1, 1};
        int pick = 0;
        while (days.contains(LocalDate.now().plusDays(offsets[pick]).getDayOfWeek().name().substring(0, 3))) {
            pick++;
        }
        ((Spinner) live.findViewById(R.id.day_list)).setSelection(pick);
        live.findViewById(R.id.btnSts).performClick();
        // The dialog does not appear at once, so the test waits until a material-design Dialog is
        // the latest one. Its button1 closes the live screen and opens the mobile site.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.gc.materialdesign.widgets.Dialog);
        Dialog attention = ShadowDialog.getLatestDialog();
        assertTrue(attention.isShowing());
        attention.findViewById(android.R.id.button1).performClick();
        assertTrue(live.isFinishing());
        WebView site = (WebView) Screens.next(live);
        assertEquals(SITE, log(site.findViewById(R.id.webView1)).urls.get(0));
    }

    @Test
    public void privacyPolicyOpensFromTermsDialogAndMoreOptionsAndItsButtonsWork() {
        LaunchActivity home = StartApp.launch();
        // At first launch the terms dialog is showing, and its negative button opens the privacy
        // policy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        PrivacyPolicyWebView policy = (PrivacyPolicyWebView) Screens.next(home);
        android.webkit.WebView web = policy.findViewById(R.id.webView1);
        assertEquals(POLICY, log(web).urls.get(0));
        showsProgressThenTitle(web, policy, "Privacy Policy");
        navigates(policy, web, POLICY);

        MoreOptions more = more();
        // A second path to the same page, through button6 of More Options.
        more.findViewById(R.id.button6).performClick();
        Activity again = Screens.next(more);
        assertEquals(POLICY, log(again.findViewById(R.id.webView1)).urls.get(0));
    }

    @Test
    public void foodPageLoadsTheUrlUnderItsTitleWithTheDisclaimer() {
        LaunchActivity home = StartApp.launch();
        home.findViewById(R.id.Button13).performClick();
        UrlWebView food = (UrlWebView) Screens.next(home);
        android.webkit.WebView web = food.findViewById(R.id.webView1);
        // The URL comes from the started intent's URL extra and must be what the WebView loads
        // first.
        String url = food.getIntent().getStringExtra("URL");
        assertTrue(url.startsWith("http://omitra.in/Services/FoodOnPnr.html?"));
        assertEquals(url, log(web).urls.get(0));
        assertEquals("Order Food in Train", food.getTitle());
        // The disclaimer is shown over the food page and closes on its positive button.
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle());
        assertTrue(disclaimer.isShowing());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(disclaimer.isShowing());
        showsProgressThenTitle(web, food, "Order Food in Train");
        // A failed load leaves the bundled error page as the last URL.
        loadFails(web);
        assertEquals(DEL, shadowOf(web).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    private static MoreOptions more() {
        // Each call starts from a fresh launch; Button12 opens More Options.
        LaunchActivity home = StartApp.launch();
        home.findViewById(R.id.Button12).performClick();
        return (MoreOptions) Screens.next(home);
    }

    private static Activity open(int button) {
        MoreOptions more = more();
        more.findViewById(button).performClick();
        return Screens.next(more);
    }

    /** Waits for the list under its heading and returns row {@code pos}, showing train {@code num}. */
    private static View row(Activity list, String heading, int pos, String num) {
        ListView rows = list.findViewById(R.id.list);
        // Waiting until an adapter exists lets the load finish before the heading and rows are
        // read.
        Screens.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(heading, text(list.getWindow().getDecorView(), R.id.message));
        assertFalse(list.findViewById(R.id.msg).isShown());
        // getView with a null convertView builds a fresh row view for pos, independent of what the
        // ListView has laid out.
        View row = rows.getAdapter().getView(pos, null, rows);
        assertEquals(num, text(row, R.id.train_num));
        return row;
    }

    /** Taps the row; the menu dialog hides its four buttons while the route loads, then shows them. */
    private static Button[] menu(Activity list, View row, int pos) {
        ListView rows = list.findViewById(R.id.list);
        // Goes through performItemClick with the adapter's item id, so the list's item listener
        // runs as it would on a tap.
        rows.performItemClick(row, pos, rows.getAdapter().getItemId(pos));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(row, R.id.train_name), text(dialog.getWindow().getDecorView(), R.id.train_name));
        Button[] buttons = new Button[4];
        // Buttons are returned in this id order, which opensTheFourScreens maps to schedule, live
        // status, availability and fare.
        int[] ids = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        for (int i = 0; i < 4; i++) {
            buttons[i] = dialog.findViewById(ids[i]);
            assertEquals(View.GONE, buttons[i].getVisibility());
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar1).getVisibility());
        // Only the first button is polled; once it is visible, all four buttons and the hidden
        // progress bar are checked together.
        Screens.waitUntil(() -> buttons[0].getVisibility() == View.VISIBLE);
        for (Button b : buttons) {
            assertEquals(View.VISIBLE, b.getVisibility());
        }
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar1).getVisibility());
        return buttons;
    }

    private static void opensTheFourScreens(Activity list, Button[] buttons, String num) throws Exception {
        // Index i of buttons must open screens[i].
        Class<?>[] screens = {ScheduleActivity.class, LiveTrain.class, AvailActivity.class, FareEnquiry.class};
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            // Peeks instead of taking, so Screens.next still finds the intent after its component
            // and train_json have been checked.
            Intent sent = shadowOf(list).peekNextStartedActivity();
            assertEquals(screens[i].getName(), sent.getComponent().getClassName());
            JSONObject route = new JSONObject(sent.getStringExtra("train_json"));
            assertEquals(num, route.getString("train_num"));
            Activity screen = Screens.next(list);
            // A screen counts as opened once it shows the same train number; the loop then reuses
            // the same menu dialog for the next button.
            Screens.waitUntil(() -> num.equals(text(screen.getWindow().getDecorView(), R.id.train_num)));
        }
    }

    /** Home, back, forward, refresh and reload as tapped; a failed load shows the bundled error page. */
    private static void navigates(Activity screen, android.webkit.WebView web, String home) {
        // With empty history, the prev and next taps only show a toast. Pushing two entries makes
        // the second one current, so back and then forward each run once.
        ShadowWebView page = shadowOf(web);
        screen.findViewById(R.id.home).performClick();
        assertEquals(home, page.getLastLoadedUrl());
        screen.findViewById(R.id.prev).performClick();
        assertEquals("Can not go back", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.next).performClick();
        assertEquals("Can not go forward", ShadowToast.getTextOfLatestToast());
        page.pushEntryToHistory(home);
        page.pushEntryToHistory(home + "?page=2");
        screen.findViewById(R.id.prev).performClick();
        assertEquals(1, page.getGoBackInvocations());
        screen.findViewById(R.id.next).performClick();
        assertEquals(1, page.getGoForwardInvocations());
        // refresh and reload both call reload on the WebView, so the count goes from 1 to 2.
        screen.findViewById(R.id.refresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        screen.findViewById(R.id.reload).performClick();
        assertEquals(2, page.getReloadInvocations());
        // After the navigation, a failed load still switches to the bundled error page.
        loadFails(web);
        assertEquals(DEL, page.getLastLoadedUrl());
    }

    /** The chrome client shows "Loading..." during a load and the page's title when it is done. */
    private static void showsProgressThenTitle(android.webkit.WebView web, Activity screen, String title) {
        // Calls the chrome client directly, with 40 standing for a load in progress and 100 for a
        // finished one.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals("Loading...", screen.getTitle());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(title, screen.getTitle());
    }

    /** The WebView reports a failed main-frame load to its client. */
    private static void loadFails(android.webkit.WebView web) {
        // A GET request marked as main-frame, so the error stands for a whole page failing rather
        // than one resource.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://unreachable.example/");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // A host-lookup error, passed through the overload of onReceivedError that takes a request
        // and an error.
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
    }

    private static LoadLog log(android.webkit.WebView web) {
        // Shadow.extract returns the installed shadow, which is LoadLog because of the class's
        // @Config; the cast fails if that setting changes.
        return (LoadLog) Shadow.extract(web);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String day(int offset) {
        // offset counts days from today (0 is today, 1 is tomorrow), formatted as two-digit day,
        // two-digit month and four-digit year joined by hyphens.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH));
    }
}
