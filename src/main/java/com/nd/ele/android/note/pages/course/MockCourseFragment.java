/*
 * Provides a test screen for the course note list. Two buttons broadcast the course study state on
 * EventBus, and a single-page pager hosts a CourseNoteFragment that reacts to that event by
 * switching between all notes and the user's own notes.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class MockCourseFragment extends BaseFragment {

    private Button btnNotStudy;
    private Button btnStudyYet;
    private FragmentStatePagerAdapter pagerAdapter;
    private NoteViewPager vp;

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    public static MockCourseFragment newInstance(String targetid, String biz_url) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetid);
        bundle.putString("biz_url", biz_url);
        MockCourseFragment fragment = new MockCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_mock;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        btnNotStudy = findView(R.id.btn_not_start_study);
        btnNotStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False switches a listening CourseNoteFragment to all notes (environment 1); it
                // reloads only when the state actually changes.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", false);
            }
        });
        btnStudyYet = findView(R.id.btn_start_study_yet);
        btnStudyYet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True switches the listening fragment to the user's own notes (environment 2) and
                // reloads if the state changed.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        });
        vp = findView(R.id.vp);
        // Uses the child fragment manager, so the hosted note fragment is managed by this fragment
        // rather than by the activity.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Always starts as not studied; the two buttons change the state afterwards.
                return CourseNoteFragment.newInstance(mTargetId, false, mBizUrl);
            }

            @Override
            public int getCount() {
                // Exactly one page, so the pager shows only the note list.
                return 1;
            }

        };
        vp.setAdapter(pagerAdapter);
    }
}
