/*
 * Creates, through the vote service, a vote whose dead line lies a minute in the past, opens the
 * vote list and finds the vote's row, which must also show the ended status text. It clicks that
 * row, follows to the detail activity and calls the bridge object that the WebView holds under
 * JsHttpRequest, as the page script would; after idling, the vote button must be gone. find and
 * rowOf walk the view tree.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A vote past its dead line: the vote list marks it ended and its page offers no voting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteEndedRuleTest {

    @Test
    public void endedVoteOffersNoVoting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "mo");
        // dead_line is in milliseconds since the epoch; now minus 60000 puts it one minute in the
        // past.
        HostStart.send("POST", "/svc108.example/v0.2/votes", "{\"title\":\"Last term's trip\",\"once_max\":1,"
                + "\"dead_line\":" + (System.currentTimeMillis() - 60000L) + ",\"items_info\":[{\"name\":\"Zoo\"}]}");
        Activity list = HostStart.open(home, "cmp://com.nd.social.vote/VoteMain");
        View row = rowOf(find(list.getWindow().getDecorView(), "Last term's trip"));
        // The ended text is searched for only inside the vote's row, so the status of another row
        // does not count.
        assertTrue(find(row, list.getString(R.string.vote_list_status_end)) != null);
        AdapterView<?> listView = (AdapterView<?>) row.getParent();
        // Clicks the row at its position in the list, with item id 0.
        listView.performItemClick(row, listView.getPositionForView(row), 0);
        Activity detail = HostStart.follow(app, list);
        // the detail page is a web app (assets webapp/vote, not in the tree): play its script's call to the bridge
        WebView web = (WebView) HostStart.find(detail, "wv_vote_detail");
        ((VoteDetailPresenter.JsCall) shadowOf(web).getJavascriptInterface("JsHttpRequest")).getVoteInfo("ok", "fail");
        // Idles so the answer to getVoteInfo reaches the detail page before its button is checked.
        HostStart.idle();
        // The button must be GONE, not merely invisible or disabled.
        assertEquals(View.GONE, HostStart.find(detail, "btn_vote_detail_vote").getVisibility());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; null if there
     * is none.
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

    /**
     * Climbs from the view to the ancestor whose parent is an AdapterView, which is the list row;
     * a null view means find did not see the vote.
     */
    private static View rowOf(View view) {
        if (view == null) {
            throw new AssertionError("the vote is not listed");
        }
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
