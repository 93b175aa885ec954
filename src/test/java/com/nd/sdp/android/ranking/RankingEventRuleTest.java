package com.nd.sdp.android.ranking;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The event bus's rule for receivers of every event: the open ranking page (a receiver of MenuEvent data) does not
 * take the data-less ready event that the exam center's start posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingEventRuleTest {

    @Test
    public void rankingPageTakesNoDatalessEvent() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "rita");
        // The ranking page stays open underneath, so it is a live receiver when the exam center's
        // start posts its event.
        Activity ranking = HostStart.open(home, "cmp://com.nd.pbl.pblrankinglist/rankingList");
        assertEquals(RankingMainActivity.class, ranking.getClass());
        Activity quiz = HostStart.open(ranking, "cmp://com.nd.elearning.exam-center/brainquiz");
        // Runs the posted events before the check.
        HostStart.idle();
        // Reaching the quiz page means the data-less event did not stop the navigation.
        assertEquals("com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerActivity",
                quiz.getClass().getName());
    }
}
