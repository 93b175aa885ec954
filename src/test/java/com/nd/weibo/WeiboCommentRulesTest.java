/*
 * Checks weibo's comment counting through pages opened on a signed-in host and requests sent to
 * the local backend. The first test posts one microblog, opens the square and takes a snapshot of
 * its footer counts. It then posts a second microblog that the loaded square does not list,
 * comments on that one through its detail page and editor, and confirms on the counter service
 * that the comment was counted. Last, it compares the square's footers with the snapshot. The
 * second test swaps in a counter route that records the query and checks the DAO's two constructor
 * numbers. footerCounts and collect read every tv_footer_count text from the view tree.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.cmtirt.dao.counter.CmtIrtObjectLevelCounterDao;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * weibo's comment count: a comment on a microblog that the open square does not list (it came after the square
 * was loaded) leaves the counts that the square shows as they were. Counters asked for an organisation name it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboCommentRulesTest {

    @Test
    public void commentOnAMicroblogOffTheSquareCountsNothingThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "hana");
        HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Kites at the beach\"}");
        Activity square = HostStart.open(home, "cmp://com.nd.social.weibo/weiboSquareList");
        HostStart.idle();
        // The visible texts serve as the failure message, so a failed check shows what the square
        // actually listed.
        assertTrue(HostStart.visibleTexts(square).toString(),
                HostStart.visibleTexts(square).contains("Kites at the beach"));
        // The snapshot is taken after the square has loaded and before the second post, so the
        // second microblog cannot be part of it.
        List<String> counts = footerCounts(square);
        String posted = HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Board games tonight\"}");
        // The leading .* is greedy, so when the response holds several "id" fields the last one is
        // taken. If there is no match, replaceAll returns the whole response unchanged.
        String id = posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        Activity detail = HostStart.open(square, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id);
        shadowOf(detail).clickMenuItem(1); // the page's comment item
        Activity editor = HostStart.follow(app, detail);
        ((TextView) HostStart.find(editor, "et_compose_content")).setText("I bring the dice");
        // The same menu position in the editor sends the comment.
        shadowOf(editor).clickMenuItem(1);
        HostStart.idle(); // the post service that the editor started runs
        // The counter service reporting "comment":1 shows the comment was counted, so footers that
        // stay the same below do not come from a lost comment.
        assertTrue(HostStart.send("POST", "/svc36.example/v0.1/counters/object/weibo/microblog",
                "{\"object_ids\":[\"" + id + "\"]}").contains("\"comment\":1"));
        // List equality compares the same counts in the same footer order.
        assertEquals(counts, footerCounts(square));
    }

    @Test
    public void levelCountersAskedForAnOrganisationNameIt() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication());
        final Map<String, String> asked = new HashMap<>();
        // The route is registered on LocalBackend.get() after HostStart.init. It replaces the
        // object_level counter endpoint for this test only.
        LocalBackend.get().route("POST", "/svc36.example/v0.1/counters/object_level/weibo/microblog",
                request -> {
                    // Every query parameter of the request is copied, so the asserts below can
                    // read the ones the DAO sent. The reply is an empty items list, which gives
                    // the DAO something to parse.
                    asked.putAll(request.query);
                    return new LocalBackend.Response(200, LocalBackend.JSON.readTree("{\"items\":[]}"));
                });
        CmtIrtObjectIds ids = new CmtIrtObjectIds();
        ids.setObjectIds(Arrays.asList("m1"));
        // 5 and 7 go to the DAO's constructor and nowhere else, so finding them in the query
        // proves they travel as orgId and vorgId.
        new CmtIrtObjectLevelCounterDao(5, 7).getObjectLevelCounterList("weibo", "microblog", ids, null, false);
        assertEquals("5", asked.get("orgId"));
        assertEquals("7", asked.get("vorgId"));
    }

    /** The counts of the footer items (comments, praises, ...) of the square's microblogs, in order. */
    private static List<String> footerCounts(Activity activity) {
        List<String> counts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(),
                activity.getResources().getIdentifier("tv_footer_count", "id", activity.getPackageName()), counts);
        // An empty list would make the equality in the first test pass trivially, so an empty
        // footer list fails here instead.
        assertTrue("the square shows no footer", !counts.isEmpty());
        return counts;
    }

    /**
     * Visits the view, then its children in index order, so counts come out in layout order. Only
     * TextViews whose id matches are read.
     */
    private static void collect(View view, int id, List<String> counts) {
        if (view.getId() == id && view instanceof TextView) {
            counts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, counts);
            }
        }
    }
}
