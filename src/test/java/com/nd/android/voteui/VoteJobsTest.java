/*
 * Creates an open vote with two options, opens the vote list, taps the vote's row and follows to
 * the detail activity. It plays the detail web page's bridge call, presses vote, and on the next
 * activity selects Noodles, presses vote and confirms in the dialog. The vote service must then
 * count one vote, and the page must show the one-vote count text and the already-voted label on
 * its button. textView, find, rowOf and clickRow find and tap list rows by their text.
 */
package com.nd.android.voteui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.voteui.module.detail.presenter.VoteDetailPresenter;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * social's job after sign-in: casting a vote from the vote list counts it and shows the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteJobsTest {

    @Test
    public void castVoteIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lee");
        // dead_line is a day ahead (86400000 ms), so the vote is still open.
        String created = HostStart.send("POST", "/svc108.example/v0.2/votes", "{\"title\":\"Team lunch\",\"once_max\":1,"
                + "\"dead_line\":" + (System.currentTimeMillis() + 86400000L)
                + ",\"items_info\":[{\"name\":\"Noodles\"},{\"name\":\"Salad\"}]}");
        // (?s) lets .* cross line breaks, and the greedy prefix keeps the last quoted "id" value
        // in the reply, e.g. "id":"v7" gives v7.
        String voteId = created.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        Activity list = HostStart.open(home, "cmp://com.nd.social.vote/VoteMain");
        clickRow(list, "Team lunch");
        Activity detail = HostStart.follow(app, list);
        // the detail page is a web app (assets webapp/vote, not in the tree): play its script's call to the bridge
        WebView web = (WebView) HostStart.find(detail, "wv_vote_detail");
        ((VoteDetailPresenter.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteInfo("ok", "fail");
        // Idles so the answer to getVoteInfo reaches the detail page before its vote button is
        // pressed.
        HostStart.idle();
        HostStart.find(detail, "btn_vote_detail_vote").performClick();
        Activity operation = HostStart.follow(app, detail);
        // iv_select is looked up by name within the row that shows Noodles, so the option is
        // picked by its text, not its position.
        rowOf(textView(operation, "Noodles")).findViewById(operation.getResources()
                .getIdentifier("iv_select", "id", operation.getPackageName())).performClick();
        HostStart.find(operation, "btn_vote").performClick();
        // tv_positive in the latest dialog confirms the vote.
        ShadowDialog.getLatestDialog().findViewById(operation.getResources()
                .getIdentifier("tv_positive", "id", operation.getPackageName())).performClick();
        HostStart.idle();
        // After the confirm, the vote's record on the service must contain "votes":1.
        assertTrue(HostStart.send("GET", "/svc108.example/v0.2/votes/" + voteId, null).contains("\"votes\":1"));
        // The vote_item_got_num string formatted with 1 must be among the page's texts.
        assertTrue(HostStart.visibleTexts(operation).toString(), HostStart.visibleTexts(operation)
                .contains(operation.getString(R.string.vote_item_got_num, 1)));
        // The vote button's text must now be the already-voted string.
        assertEquals(operation.getString(R.string.vote_vote_already),
                ((TextView) HostStart.find(operation, "btn_vote")).getText().toString());
    }

    /**
     * Like find, but fails with the activity's visible texts when no TextView shows the text.
     */
    private static TextView textView(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + HostStart.visibleTexts(activity));
        }
        return found;
    }

    /**
     * Depth-first search in child order for the first TextView whose whole text matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs until the parent is an AdapterView, so the view must lie inside one.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows the text, as a person would. */
    private static void clickRow(Activity activity, String text) {
        // Uses performItemClick with the row's position and the adapter's item id there, so the
        // list's item click listener gets the same arguments a real tap would give it.
        View row = rowOf(textView(activity, text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
