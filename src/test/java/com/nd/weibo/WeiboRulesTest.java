/*
 * Calls weibo's UI helpers and beans directly, with no page flow, and checks the rules that
 * posting, sharing, rewards, history weeks, mentions, audio downloads and login listeners follow.
 * Each test stands alone. Several build a bare Activity with Robolectric only to have a context.
 * The share and audio tests first initialise the shared app context (AppContextUtils or
 * HostStart), because the code they call reads it. The compose-URI test checks the intents that
 * goPage starts by taking them one by one from the activity's started-intent queue.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nd.android.weiboui.MicroblogShareHelper;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.android.weiboui.widget.weibo.attachView.AttachAudioView;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that weibo's posting and sharing rest on: how a microblog's length is counted and a long one cut,
 * and what the post page is given from its page URI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboRulesTest {

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    @Test
    public void lengthCountsHalfForLatinAndLongMicroblogsAreCutAt140() {
        // Two Latin letters at half each plus two CJK characters at one each make 0.5 + 0.5 + 1 +
        // 1 = 3. The count is element [0] of the returned array.
        assertEquals(3.0f, TimeFormatter.countWords("ab\u4e2d\u6587", false)[0], 0f);
        String short280 = repeat("a", 280);
        // 280 Latin letters count as 140, exactly the limit, so the text comes back unchanged.
        assertEquals(short280, TimeFormatter.truncateLongTweet(short280));
        // One more letter brings the count to 140.5, so the text is cut after the first 280
        // letters and "..." is added.
        assertEquals(short280 + "...", TimeFormatter.truncateLongTweet(short280 + "a"));
        // a link does not count, and the cut falls after it
        String withLink = repeat("\u4e2d", 130) + " http://example.org/a " + repeat("\u6587", 20);
        // The kept text is the 130 leading characters, the link with its spaces, and 9 of the 20
        // characters after it, then "...".
        assertEquals(repeat("\u4e2d", 130) + " http://example.org/a " + repeat("\u6587", 9) + "...",
                TimeFormatter.truncateLongTweet(withLink));
        // a topic across the limit is not split: the cut moves before it
        String withTopic = repeat("\u4e2d", 139) + "#travel#" + repeat("\u6587", 10);
        // With 139 characters before "#travel#", the topic would cross the limit. The whole topic
        // and the 10 characters after it are dropped.
        assertEquals(repeat("\u4e2d", 139) + "...", TimeFormatter.truncateLongTweet(withTopic));
    }

    @Test
    public void postPageUriGivesLinkCardOrText() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WeiboComponent component = new WeiboComponent();
        String base = "cmp://com.nd.social.weibo/weiboCompose?";
        // an http web_url makes a link card; a component_url that is not cmp:// falls back to the web url
        component.goPage(app, new PageUri(base + "web_url=" + Uri.encode("http://example.org/news")
                + "&title=" + Uri.encode("Big news") + "&source=Daily&component_url=" + Uri.encode("ftp://x")));
        // Each goPage starts one intent, and each is taken off the queue right after, so the
        // checks of one call never see the intent of another.
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(MicroblogComposeActivity.class.getName(), card.getComponent().getClassName());
        SharedLinkInfo link = (SharedLinkInfo) card.getSerializableExtra("share_link_info");
        assertEquals("http://example.org/news", link.webUrl);
        assertEquals("http://example.org/news", link.componentUrl);
        assertEquals("Big news", link.sharedContent);
        // The origin text joins title, web URL and source with single spaces.
        assertEquals("Big news http://example.org/news Daily", link.originSharedContent);
        // without a web url the title and source become the text, and a given content wins over them
        component.goPage(app, new PageUri(base + "web_url=" + Uri.encode("www.example.org")
                + "&title=" + Uri.encode("Big news") + "&source=Daily"));
        Intent text = shadowOf(app).getNextStartedActivity();
        assertFalse(text.hasExtra("share_link_info"));
        assertEquals("Big news Daily", text.getStringExtra("content"));
        // This call passes no web_url at all, only a title and a content. The content given is
        // what the page receives.
        component.goPage(app, new PageUri(base + "title=" + Uri.encode("Big news") + "&content=" + Uri.encode("My words")));
        assertEquals("My words", shadowOf(app).getNextStartedActivity().getStringExtra("content"));
    }

    @Test
    public void plainMicroblogWithoutAdditionIsShared() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextUtils.init(app); // as the app's start does: the share reads the account's organisation
        MicroblogInfoExt microblog = new MicroblogInfoExt();
        microblog.setId("m1");
        microblog.setContent("Plain words");
        final boolean[] shared = {false};
        // The anonymous subclass records the onShared callback in a one-element array, because a
        // local variable used inside it must be effectively final.
        new MicroblogShareHelper() {
            @Override
            public void onShared() {
                shared[0] = true;
            }
        }.shareMicroblog(app, microblog);
        // The flag is checked right after the call, with no looper idling, so the share is
        // expected to report before shareMicroblog returns.
        assertTrue(shared[0]);
    }

    @Test
    public void emoneyRewardIsAddedBesideAFlowerReward() {
        MicroblogInfoExt microblog = new MicroblogInfoExt();
        microblog.setId("m1");
        microblog.setRewardInfo(new MicroblogInfoExt.RewardInfo());
        MyAward flower = new MyAward();
        flower.setCurrency("flower");
        flower.setAmount(2);
        List<MyAward> awards = new ArrayList<MyAward>();
        awards.add(flower);
        microblog.getRewardInfo().setMyAwardeds(awards);
        // The intent's reward_id matches the microblog's id "m1". Panel "2" with count "5" is
        // expected to add an emoney award of 5.
        MicroblogUtils.applyRewardResult(microblog, new Intent().putExtra("reward_id", "m1")
                .putExtra("reward_panel", "2").putExtra("reward_count", "5"));
        List<MyAward> result = microblog.getRewardInfo().getMyAwardeds();
        // The existing flower award of 2 stays at index 0, and the emoney award is added after it
        // at index 1.
        assertEquals(2, result.size());
        assertEquals("emoney", result.get(1).getCurrency());
        assertEquals(Integer.valueOf(5), result.get(1).getAmount());
    }

    @Test
    public void weeksBetweenTwoDaysOfOneMonthEndAtTheLaterOne() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field first, so both times are noon on their day with no leftover
        // seconds or milliseconds.
        day.clear();
        day.set(2026, Calendar.JUNE, 1, 12, 0);
        long start = day.getTimeInMillis();
        day.set(Calendar.DAY_OF_MONTH, 15);
        List<HistoryTimeInfo> weeks = HistoryTimeUtil.buildWeeksBetween(RuntimeEnvironment.getApplication(), start,
                day.getTimeInMillis());
        // the weeks of June 1, 8 and 15, and none after the later day
        assertEquals(3, weeks.size());
        // The third week's timestamp is the later day's exact time, so the list ends at that day
        // and not at the end of its week.
        assertEquals(day.getTimeInMillis(), weeks.get(2).getTimestramp());
    }

    @Test
    public void aMentionIsKeptOnlyForTheListedUidItself() {
        PostParam param = new PostParam();
        param.setPublishType(1);
        param.setMicroblogUserId(23);
        param.setContent("hi <M 123>@bob</M> <M 23>@me</M>");
        // only me: user 123 is not told, though "23" occurs in "123"
        assertEquals("hi @bob <M 23>@me</M>", PrivacyManager.filterCommentATContent(param));
    }

    @Test
    public void anAudioDownloadRefusedAsADuplicateLeavesTheRunningDownloadsFile() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication()); // the view's loading widget takes the app's skin
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AttachAudioView view = new AttachAudioView(app);
        File partial = new File(app.getCacheDir(), "voice.amr.tmp");
        // createNewFile returning true shows the file did not exist before, so it can only survive
        // below if the view leaves it alone.
        assertTrue(partial.createNewFile());
        // another task is downloading the same file: the transfer refuses this one as a duplicate
        IDataProcessListener listener = ReflectionHelpers.getField(view, "downloadListener");
        listener.onNotifyPostFail("http://example.org/voice", partial.getPath(), true,
                new DuplicateTaskException("same task"));
        // The partial file belongs to the other, still running download, so the refused duplicate
        // must not delete it.
        assertTrue(partial.exists());
    }

    @Test
    public void aLoginListenerMayUnregisterItselfWhenTold() {
        // getInstance returns a shared instance. The test uses its own key, "weibo_test_login", so
        // other tests' listeners are neither notified nor removed.
        final SocialLoginListenerUtils utils = SocialLoginListenerUtils.getInstance();
        final int[] told = new int[1];
        utils.register("weibo_test_login", new ISocialLoginListener() {
            @Override
            public void onLogin() {
                told[0]++;
                // The listener removes itself while the notification is being delivered, so the
                // registry has to tolerate a change during its own notify.
                utils.unregister("weibo_test_login", this);
            }

            @Override
            public void onLoginCancel() {
            }
        });
        utils.notifyLoginSuccess("weibo_test_login");
        // Idling the main looper runs anything notifyLoginSuccess posted there before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 1 means the listener ran exactly once, and removing itself neither failed nor
        // caused a second call.
        assertEquals(1, told[0]);
    }
}
