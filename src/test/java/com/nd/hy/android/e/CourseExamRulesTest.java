package com.nd.hy.android.e;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

/**
 * hy-course-exam's rules after sign-in (one account, one start): a page of a train's exam list that failed to load
 * is offered again and, tapped, loads; coming back to the list loads it again from its first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseExamRulesTest {

    @Test
    public void aFailedTrainExamPageIsAskedForAgainAndComingBackShowsNoExamTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.signedIn(app, "fay");
        for (int i = 1; i <= 21; i++) {
            HostStart.send("POST", "/svc8.example/v1/trains/t9/exams",
                    "{\"exam_id\":\"x" + i + "\",\"train_id\":\"t9\",\"title\":\"Exam " + i + "\"}");
        }
        // the second page fails once, as on a network that drops for a moment
        LocalBackend backend = LocalBackend.get();
        String search = "/svc8.example/v1/trains/t9/exams/search";
        Method find = LocalBackend.class.getDeclaredMethod("find", String.class, String.class);
        find.setAccessible(true);
        final LocalBackend.Handler trains = (LocalBackend.Handler) find.invoke(backend, "GET", search);
        final AtomicBoolean failed = new AtomicBoolean();
        backend.route("GET", search, r -> "1".equals(r.query.get("page")) && failed.compareAndSet(false, true)
                ? LocalBackend.error(503, "UNAVAILABLE", "try again") : trains.handle(r));

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(app, FragmentActivity.class).putExtra("train_id", "t9")).setup();
        FragmentActivity page = controller.get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new EleEtcTrainExamListFragment()).commitNow();
        HostStart.idle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_exam_list);
        assertEquals(21, list.getAdapter().getItemCount());

        // scrolled to the end: the next page is asked for and fails; the footer offers to load it again
        list.scrollToPosition(20);
        HostStart.idle();
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) listeners.get(list)) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        HostStart.idle();
        TextView footer = (TextView) list.findViewById(R.id.state);
        assertEquals(page.getString(R.string.ele_etc_listview_loadfail), footer.getText().toString());
        ((android.view.View) footer.getParent()).performClick();
        HostStart.idle();
        assertEquals(22, list.getAdapter().getItemCount());

        // coming back to the page loads the list again from its first page: no exam shows twice
        controller.pause().resume();
        HostStart.idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
