/*
 * Callbacks the fragment implements and hands to its list adapter, for row taps,
 * last-studied-course taps and the load-more footer.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

public interface EleStudyMineOnClickListener {
    void onItemClick(EleStudyListItem item);

    /**
     * 点击上次学习的课程
     */
    void onItemLastCourseClick(EleStudyListItem item);

    void onBottomLoadMoreClick();
}
