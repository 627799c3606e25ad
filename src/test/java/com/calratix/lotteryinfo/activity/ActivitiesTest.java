/*
 * Checks the app's screens under Robolectric, with MockWebServer answering where a screen fetches
 * a page or JSON. Each test builds an activity through start with string extras and then drives
 * it: WebView clients and key events are called directly, shadows report what was loaded or
 * started, and await or idleFor let fetched results and timed posts reach the main thread. The
 * server is shut down after each test.
 */
package com.calratix.lotteryinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.cp19.Open19Activity;
import com.calratix.lotteryinfo.activity.cp7.InfoDetail7Activity;
import com.calratix.lotteryinfo.activity.cp8.OpenJActivity;
import com.calratix.lotteryinfo.activity.cp8.OpenWebActivity;
import com.calratix.lotteryinfo.activity.cp9.Open9Activity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server; serve
     * starts it on first use.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Extras come in name, value pairs, and an odd count throws on the last name. setup() runs the
     * lifecycle through resume, so initUI and initData have already run when it returns.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // Runs the main looper until done holds, giving other threads time to post to it.
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 40 rounds of 50 ms, about two seconds in all. It returns false rather than
        // failing, so callers either assert on the result or, with () -> false, simply wait the
        // whole time.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Advances the main looper's clock and runs posts delayed up to millis, with no real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Queues one response and returns the server's root URL; queued responses are served in order,
     * whatever path is requested.
     */
    private String serve(MockResponse response) throws Exception {
        server.enqueue(response);
        return server.url("/").toString();
    }

    @Test
    public void open19HidesThePageWhileLoadingRunsHideOtherAndStepsBackThroughHistory() {
        Open19Activity activity = start(Open19Activity.class, "url", "http://127.0.0.1/a");
        WebView webview = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertEquals("http://127.0.0.1/a", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // The client's callbacks are called by hand: page start must hide the view, and page
        // finish must inject hideOther() and then show it.
        client.onPageStarted(webview, "http://127.0.0.1/a", null);
        assertEquals(View.INVISIBLE, webview.getVisibility());
        client.onPageFinished(webview, "http://127.0.0.1/a");
        assertEquals("javascript:hideOther();", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webview.getVisibility());
        // Returning true means the activity handles the link itself, by loading it in the same
        // view.
        assertTrue(client.shouldOverrideUrlLoading(webview, "http://127.0.0.1/b"));
        assertEquals("http://127.0.0.1/b", shadow.getLastLoadedUrl());

        // Two history entries make canGoBack true, so the first back press steps back inside the
        // view and does not finish.
        shadow.pushEntryToHistory("http://127.0.0.1/a");
        shadow.pushEntryToHistory("http://127.0.0.1/b");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After one step back a single entry is left and canGoBack is false, so the key falls to
        // Activity, whose back handling acts on key-up. The up event sets FLAG_TRACKING itself
        // because startTracking marked the separate down event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoDetail7ShowsTheViewboxWithCappedImagesAndNoShareText() throws Exception {
        // The page has share text inside the viewbox and another div outside it; only the viewbox
        // must reach the view, with the share text dropped and img tags given a width cap.
        String url = serve(new MockResponse().setBody("<html><body><div class='viewbox'><p>开奖公告</p>"
                + "<img src='a.png'>分享给好友</div><div>广告</div></body></html>"));
        InfoDetail7Activity activity = start(InfoDetail7Activity.class, "url", url, "type", "1");
        WebView webview = activity.findViewById(R.id.webview);
        final ShadowWebView shadow = shadowOf(webview);
        assertEquals("公告详情", title(activity));
        // await gives the fetch time to finish and reach loadDataWithBaseURL.
        assertTrue(await(() -> shadow.getLastLoadDataWithBaseURL() != null));
        String data = shadow.getLastLoadDataWithBaseURL().data;
        // Passing the data as the assertion message makes a failure show the HTML.
        assertTrue(data, data.contains("开奖公告") && data.contains("<img style='max-width:100%;height:auto;' src"));
        assertFalse(data, data.contains("分享给好友") || data.contains("广告"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webview, "http://127.0.0.1/b"));
    }

    @Test
    public void infoDetail7WithoutTypeKeepsItsTitleAndAFailedFetchLeavesTheViewEmpty() throws Exception {
        // A 404 counts as a failed fetch.
        String url = serve(new MockResponse().setResponseCode(404));
        InfoDetail7Activity activity = start(InfoDetail7Activity.class, "url", url);
        assertEquals("资讯详情", title(activity));
        // takeRequest blocks until the request arrives, then await(() -> false) waits its full two
        // seconds so that any late result would land before the checks.
        server.takeRequest();
        await(() -> false);
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
        // A failed fetch must not close the screen.
        assertFalse(activity.isFinishing());
    }

    /**
     * One record with a group of six items and a group of one; the list must show all seven as
     * balls, in order 01 to 07.
     */
    private static final String RECORDS = "{\"records\":[{\"issueText\":\"2024001期\",\"detailUrl\":\"http://127.0.0.1/d1\","
            + "\"digitReuslts\":[{\"items\":[\"01\",\"02\",\"03\",\"04\",\"05\",\"06\"]},{\"items\":[\"07\"]}]}]}";

    @Test
    public void openJListsEachRecordWithItsBallsAndOpensItsDetail() {
        String[] titles = {"双色球", "大乐透", "七乐彩"};
        // For each title, the ball positions expected in blue, written as digits: "6" means the
        // seventh ball only, "56" the sixth and seventh, and "" none.
        String[] blue = {"6", "56", ""};
        for (int t = 0; t < titles.length; t++) {
            OpenJActivity activity = start(OpenJActivity.class, "data", RECORDS, "title", titles[t]);
            ListView listview = activity.findViewById(R.id.listview);
            assertEquals(titles[t] + "开奖历史", title(activity));
            assertEquals(1, listview.getAdapter().getCount());
            View row = listview.getAdapter().getView(0, null, listview);
            assertEquals("2024001期", text(row, R.id.tv_date));
            assertEquals(titles[t], text(row, R.id.tv_name));
            ListAdapter balls = ((GridView) row.findViewById(R.id.grid1)).getAdapter();
            assertEquals(7, balls.getCount());
            for (int p = 0; p < 7; p++) {
                View ball = balls.getView(p, null, listview);
                assertEquals("0" + (p + 1), text(ball, R.id.tv_num));
                int color = ((GradientDrawable) ball.getBackground()).getColor().getDefaultColor();
                // A ball must be 0xFF1565C0 exactly when its position appears in the title's
                // string, so for the second title p=5 and p=6 are blue and p=0 to 4 are not.
                assertEquals(titles[t] + " " + p, blue[t].contains("" + p), color == 0xFF1565C0);
            }

            // Robolectric records the started intent instead of starting the activity, so the
            // intent's target and extras can be checked.
            row.findViewById(R.id.rl_item).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenWebActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(titles[t], next.getStringExtra("title"));
            assertEquals("http://127.0.0.1/d1", next.getStringExtra("url"));
        }
    }

    @Test
    public void openJWithoutRecordsShowsNoRows() {
        OpenJActivity activity = start(OpenJActivity.class, "data", "{}", "title", "双色球");
        // "{}" has no records, so no adapter is set; 1500 ms of looper time first lets any delayed
        // post run.
        idleFor(1500);
        assertNull(((ListView) activity.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void openWebLoadsTheUrlHiddenAndShowsItAfterTheDelay() {
        OpenWebActivity activity = start(OpenWebActivity.class, "title", "双色球", "url", "http://127.0.0.1/d1");
        WebView webview = activity.findViewById(R.id.webview);
        assertEquals("双色球开奖详情", title(activity));
        assertEquals("http://127.0.0.1/d1", shadowOf(webview).getLastLoadedUrl());
        assertEquals(View.GONE, webview.getVisibility());
        // The page loads while the view is GONE and a dialog is showing; 1500 ms of looper time
        // must swap them.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(1500);
        assertEquals(View.VISIBLE, webview.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void open9ListsTheDrawsOfTheResponse() throws Exception {
        String url = serve(new MockResponse().setBody(
                "{\"data\":[{\"expect\":\"2024001\",\"opencode\":\"01,02,03\",\"opentime\":\"2024-01-01 21:15:00\"}]}"));
        Open9Activity activity = start(Open9Activity.class, "url", url, "title", "七星彩");
        final ListView listview = activity.findViewById(R.id.listview);
        assertEquals("七星彩", title(activity));
        // The list gets its adapter only after the response arrives, so the test waits for it.
        assertTrue(await(() -> listview.getAdapter() != null));
        View row = listview.getAdapter().getView(0, null, listview);
        assertEquals("2024001期", text(row, R.id.tv_qishu));
        assertEquals("开奖时间2024-01-01 21:15:00", text(row, R.id.tv_time));
        // The commas of opencode become two spaces, so "01,02,03" gives "01  02  03".
        assertEquals("01  02  03", text(row, R.id.tv_content));
    }

    @Test
    public void open9ShowsNoRowsForAResponseWithoutDataOrAFailedRequest() throws Exception {
        // Two responses are queued in order: the first run gets "{}" and the second gets a 500,
        // although both runs use the same URL.
        serve(new MockResponse().setBody("{}"));
        String url = serve(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            Open9Activity activity = start(Open9Activity.class, "url", url, "title", "七星彩");
            // Waits for this run's request, so that each run consumes its own response before the
            // wait and the checks.
            server.takeRequest();
            await(() -> false);
            assertNull(((ListView) activity.findViewById(R.id.listview)).getAdapter());
            assertFalse(activity.isFinishing());
        }
    }
}
