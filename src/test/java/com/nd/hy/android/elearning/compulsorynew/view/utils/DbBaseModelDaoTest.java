/*
 * Checks that DbBaseModelDao's paged updateList keeps every page it writes. Four rows are stored
 * for task t1 with the whole-list update. Two pages of two rows each are then refreshed in turn,
 * and the stored rows for t1 are read back in id order. Only the fresh rows, with the old ones
 * gone, may remain.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.app.Application;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.config.CompulsoryNewGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * compulsory learning's paged cache: refreshing page zero and then page one keeps both fresh pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbBaseModelDaoTest {

    @Test
    public void refreshingTwoPagesInTurnKeepsBoth() {
        // The app context has to be set and DBFlow started before the module's generated database
        // holder is registered. Without that, TaskRank has no table to query.
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        FlowManager.initModule(CompulsoryNewGeneratedDatabaseHolder.class);
        // The DAO is limited to rows whose taskId is t1, and that condition marks the rows its
        // updates may replace.
        DbBaseModelDao<TaskRank> dao = new DbBaseModelDao<>(TaskRank.class, TaskRank_Table.taskId.eq("t1"));
        dao.updateList(ranks("a", "b", "c", "d"));

        // These two calls are the page-zero and page-one refreshes from the class comment, each
        // with two rows.
        dao.updateList(ranks("a2", "b2"), 2, 0);
        dao.updateList(ranks("c2", "d2"), 2, 2);

        List<String> names = new ArrayList<>();
        // orderBy with true sorts by id in ascending order, so the list follows the stored order.
        for (TaskRank rank : SQLite.select().from(TaskRank.class).where(TaskRank_Table.taskId.eq("t1"))
                .orderBy(TaskRank_Table.id, true).queryList()) {
            names.add(rank.getUserName());
        }
        // If the second refresh had removed the first page, or if any of a to d were left, this
        // list would differ.
        assertEquals(Arrays.asList("a2", "b2", "c2", "d2"), names);
    }

    /**
     * Builds new TaskRank rows for task t1 with the given user names, kept in argument order.
     */
    private static List<TaskRank> ranks(String... names) {
        List<TaskRank> ranks = new ArrayList<>();
        for (String name : names) {
            TaskRank rank = new TaskRank();
            rank.setTaskId("t1");
            rank.setUserName(name);
            ranks.add(rank);
        }
        return ranks;
    }
}
