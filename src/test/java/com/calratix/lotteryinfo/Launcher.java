/*
 * Reads system properties into an Intent and an activity class, then runs the activity through
 * setup. Real sleeps alternate with main-looper idling so that work from other threads can post to
 * the main thread and run. print then walks the view tree depth first.
 */
package com.calratix.lotteryinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

// The host's part of a start, run by name only (-Dtest=Launcher): builds the activity named by -Dactivity
// (under com.calratix.lotteryinfo.activity) from an Intent with each -Dextra.NAME=VALUE, lets its timers,
// threads and network finish, and prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent();
        // Each property named extra.X becomes the string extra X: substring(6) drops the six
        // characters of "extra.", so -Dextra.url=... gives the extra url.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                intent.putExtra(name.substring(6), System.getProperty(name));
            }
        }
        // An unknown name fails in forName, and a class that is not an Activity fails in
        // asSubclass with ClassCastException.
        Class<? extends Activity> cls = Class.forName("com.calratix.lotteryinfo.activity." + System.getProperty("activity"))
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 30 rounds of 100 ms give background work about three seconds of real time, while idleFor
        // advances the looper clock by the same amount so that delayed posts fire too.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view prints nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            // HTML given to loadDataWithBaseURL is printed in preference to a loaded URL, even
            // when the URL was loaded later.
            System.out.println(indent + "WebView: " + (web.getLastLoadDataWithBaseURL() != null
                    ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl()));
        } else if (view instanceof AdapterView) {
            // Rows come from the adapter rather than from child views, so rows that were never
            // laid out still print, each one built fresh with no recycled view.
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "row " + i + ":");
                print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
