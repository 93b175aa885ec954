/*
 * Checks how study-list helpers build cards. Specialty units are converted to learning units, with
 * or without extras. The load-more footer of a ListView shows the retry text after a failed page.
 * VR and course units produce, or decline to produce, a card view model from their JSON extras.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempAModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * How the study list turns what the study service returns into cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyStudyListTest {

    @Test
    public void specialtyWithoutExtrasStillListed() {
        // The first specialty has no extra map at all, while the second carries a node_id. Both
        // must come out as cards, in input order.
        DisplayInfoVo specialtyInfo = new DisplayInfoVo();
        specialtyInfo.setTitle("Nursing");
        UserStudyUnitVo specialty = new UserStudyUnitVo();
        specialty.setUnitId("sp-1");
        specialty.setUnitType("auxo-specialty");
        specialty.setStatus(1);
        specialty.setDisplayInfoVo(specialtyInfo);
        DisplayInfoVo otherInfo = new DisplayInfoVo();
        otherInfo.setTitle("Midwifery");
        otherInfo.setExtra(new HashMap<String, Object>(Collections.singletonMap("node_id", "n-2")));
        UserStudyUnitVo other = new UserStudyUnitVo();
        other.setUnitId("sp-2");
        other.setUnitType("auxo-specialty");
        other.setStatus(1);
        other.setDisplayInfoVo(otherInfo);

        // The three false flags are passed as they stand; the test depends only on both units
        // being kept.
        List<LearningUnit> cards = CommonUtils.convertData(Arrays.asList(specialty, other), false, false, false);

        assertEquals(2, cards.size());
        assertEquals("Nursing", cards.get(0).getTitle());
        assertEquals("Midwifery", cards.get(1).getTitle());
    }

    @Test
    public void failedNextPageShowsRetryText() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        // The load-more helper is created before the adapter is set, so the footer it adds is part
        // of the list when the adapter is wrapped.
        ListViewLoadMoreUtil loadMore = new ListViewLoadMoreUtil(app, list);
        list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        ListAdapter adapter = list.getAdapter();
        // With an empty data list the count is 1, so position 0 (count minus 1) is the footer row.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        TextView state = (TextView) footer.findViewById(R.id.state);

        // Moving through loading and idle before failing checks that the last state set decides
        // what the footer shows.
        loadMore.setBottomState(ListViewLoadMoreUtil.BOTTOM_STATE_LOADING);
        loadMore.setBottomState(ListViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
        loadMore.setBottomState(ListViewLoadMoreUtil.BOTTOM_STATE_LOAD_FAIL);

        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(app.getString(R.string.ele_mystudy_listview_loadfail), state.getText().toString());
    }

    @Test
    public void vrCourseWithoutStarsShowsItsCard() {
        // The first extra is an empty object with no star data, and the second gives vr_count as
        // the string "4". The model is expected to read 0 completed and 4 total tasks.
        LearningUnit vr = new LearningUnit.Builder()
                .setUnitType("open-course")
                .setCustomType("vr")
                .setTitle("Flight deck")
                .setStatus(1)
                .addExtra("{}")
                .addExtra("{\"vr_count\":\"4\"}")
                .createLearningUnit();
        // The view type is looked up first, the same order the card code follows before it asks
        // for a view model.
        LearningCard.getViewTypeByUnit(vr);

        TempAModel card = (TempAModel) vr.getViewModel(RuntimeEnvironment.getApplication());

        assertEquals(0, card.getCompletedTask());
        assertEquals(4, card.getTotalTask());
    }

    @Test
    public void courseWithABrokenExtraGetsNoCardModel() {
        // The only extra is cut off mid-object. The expected result is a null view model rather
        // than a thrown parse error.
        LearningUnit course = new LearningUnit.Builder()
                .setUnitType("course_painter")
                .setTitle("Optics")
                .setStatus(1)
                .addExtra("{\"user_count\":")
                .createLearningUnit();
        LearningCard.getViewTypeByUnit(course);

        assertNull(course.getViewModel(RuntimeEnvironment.getApplication()));
    }
}
