package com.nd.sdp.android.ranking;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.android.ranking.adapter.RankingRecycleAdapter;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event bus's rule for receivers of every event: the open ranking page (a receiver of MenuEvent data) does not
 * take the data-less ready event that the exam center's start posts. And the ranking list's rule for a new page: each
 * row shows its own rank once the page is in and laid out in the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingEventRuleTest {

    @Test
    public void rankingPageTakesNoDatalessEvent() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "rita");
        Activity ranking = HostStart.open(home, "cmp://com.nd.pbl.pblrankinglist/rankingList");
        assertEquals(RankingMainActivity.class, ranking.getClass());
        Activity quiz = HostStart.open(ranking, "cmp://com.nd.elearning.exam-center/brainquiz");
        HostStart.idle();
        assertEquals("com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerActivity",
                quiz.getClass().getName());
    }

    @Test
    public void rowsShowTheirRanksAfterAPageIsPutAtTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RankingRecycleAdapter adapter = new RankingRecycleAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addDataList(0, ranks(13, 14, 15), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // a pull-down puts the earlier ranks above the rows shown
        adapter.addDataList(0, ranks(11, 12), false, false);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.ranking_rank)).getText().toString());
        }
        assertEquals("[11, 12, 13]", shown.toString());
    }

    private static List<RankingItemData> ranks(int... ranks) {
        List<RankingItemData> items = new ArrayList<>();
        for (int rank : ranks) {
            RankingItemData item = new RankingItemData();
            item.setRank(String.valueOf(rank));
            item.setUid("u" + rank);
            items.add(item);
        }
        return items;
    }
}
