/*
 * Checks that a row view holder used first for an exam with a best score, and then for one
 * without, shows no score the second time. A single holder is populated twice, the way a
 * RecyclerView reuses rows, so any text left over from the first exam would show up.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyExamListIntermediaryTest {

    @Test
    public void reusedRowOfAnUnmarkedExamShowsNoScore() {
        Context context = RuntimeEnvironment.getApplication();
        // Best status 32, best pass status 1 and a best score of 90 make this row show the passed
        // text with its score.
        MyExamList.UserExam marked = new MyExamList.UserExam();
        marked.setTitle("Algebra");
        marked.setBestStatus(32);
        marked.setBestPassStatus(1);
        marked.setBestScores(90);
        // This exam has only a title, so there is no score to show.
        MyExamList.UserExam unmarked = new MyExamList.UserExam();
        unmarked.setTitle("Physics");
        MyExamListIntermediary intermediary = new MyExamListIntermediary(context);
        intermediary.setDataList(Arrays.asList(marked, unmarked));

        RecyclerView.ViewHolder holder = intermediary.getViewHolder(new FrameLayout(context), 0);
        // The passed view is looked up once, so both asserts read the very same view.
        TextView passed = (TextView) holder.itemView.findViewById(R.id.tv_exam_is_passed);
        intermediary.populateViewHolder(holder, 0);
        // The score 90 is put into the passed format as the text "90".
        assertEquals(String.format(context.getString(R.string.hyeec_exam_has_passed), "90"), passed.getText().toString());
        intermediary.populateViewHolder(holder, 1);
        // It must be cleared to empty, not left as the first exam's passed text.
        assertEquals("", passed.getText().toString());
    }
}
