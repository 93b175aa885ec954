/*
 * Posts a microblog, opens the square, finds the post's row by its exact text, and clicks the
 * praise control in that row. The backend's counter for the post must then report one praise and
 * the row's count label must read 1.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * weibo's job after sign-in: praising a microblog on the square counts the praise on the backend and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboPraiseJobTest {

    @Test
    public void praiseOnTheSquareIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "fay");
        String posted = HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Sunrise over the bay\"}");
        String id = posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        Activity square = HostStart.open(home, "cmp://com.nd.social.weibo/weiboSquareList");
        HostStart.idle();
        // The text search runs over the whole window, then climbs to the list row so the praise
        // control is taken from that post's row only.
        View row = rowOf(textView(square.getWindow().getDecorView(), "Sunrise over the bay"));
        // Ids are resolved by name at run time; the praise control is the parent of the
        // iv_Privilege image.
        View praise = (View) row.findViewById(square.getResources()
                .getIdentifier("iv_Privilege", "id", square.getPackageName())).getParent();
        praise.performClick();
        HostStart.idle();
        String counters = HostStart.send("POST", "/svc36.example/v0.1/counters/object/weibo/microblog",
                "{\"object_ids\":[\"" + id + "\"]}");
        assertTrue(counters, counters.contains("\"praise\":1"));
        // tv_footer_count is looked up inside the praise control, so it is that row's own count.
        assertEquals("1", ((TextView) praise.findViewById(square.getResources()
                .getIdentifier("tv_footer_count", "id", square.getPackageName()))).getText().toString());
    }

    /**
     * Depth-first search in child order, returning the first TextView whose whole text equals the
     * given text, or null if none does.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // A null here means the text search found no view showing the post.
        if (view == null) {
            throw new AssertionError("the microblog is not on the square");
        }
        // Climbs until the parent is the list itself, so the view returned is the row item the
        // adapter made.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
