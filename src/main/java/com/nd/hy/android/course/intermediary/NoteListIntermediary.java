/*
 * Lists course notes as rows showing the note text and its last update time, and opens the note
 * screen for a tapped note within the course given at construction. The list starts as an empty
 * ArrayList, so counting and appending work before setItems. setItems replaces it with the
 * caller's list, which later addItems calls append into. populateViewHolder hands the note at the
 * position to ViewHolder.populate, and getItem returns null for every position.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

import java.util.ArrayList;
import java.util.List;

public class NoteListIntermediary extends LoadMoreIntermediary<NoteListIntermediary.ViewHolder, CourseNote> {

    private Context mContext;
    /**
     * Fixed at construction and sent with every tapped note, so one adapter instance serves a
     * single course.
     */
    private String mCourseId;

    /**
     * Starts empty and is replaced by the caller's own list in setItems.
     */
    private List<CourseNote> courseNoteItems;
    private LayoutInflater layoutInflater;
    public NoteListIntermediary(Context context, String courseId) {
        this.mContext = context;
        this.mCourseId = courseId;
        this.layoutInflater = LayoutInflater.from(context);
        courseNoteItems = new ArrayList<>();
    }

    @Override

    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.course_note_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.populate(courseNoteItems.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return courseNoteItems.size();
    }

    @Override
    public Object getItem(int i) {
        // No item is exposed here; notes are reached only through populateViewHolder.
        return null;
    }

    @Override
    public void setItems(List<CourseNote> courseNoteItems) {
        this.courseNoteItems = courseNoteItems;
    }

    @Override
    public void addItems(List<CourseNote> courseNoteItems) {
        this.courseNoteItems.addAll(courseNoteItems);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvcontent;
        private TextView mTvtime;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvcontent = (TextView) itemView.findViewById(R.id.e_course_content);
            mTvtime = (TextView) itemView.findViewById(R.id.e_course_time);


        }

        /**
         * Sets both fields on every bind, clearing a field when its value is empty, so a reused
         * row shows nothing left over from an earlier note.
         */
        public void populate(final CourseNote courseNote) {

            String content = courseNote.getContent();
            String strDate = courseNote.getUpdateTime();

            if (!StringUtil.isEmpty(content)) {
                mTvcontent.setText(content);
            } else {
                mTvcontent.setText("");
            }
            if (!StringUtil.isEmpty(strDate)) {
                // The update time is parsed from an ISO string by TimeUtil.isoToDate, then
                // formatted by TimeUtil.getDateWholeStr.
                mTvtime.setText(TimeUtil.getDateWholeStr(TimeUtil.isoToDate(strDate)));
            } else {
                mTvtime.setText("");
            }
            // A new listener per bind captures this note and replaces the one from the holder's
            // previous position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's context, its course id and the tapped note object to
                    // the note screen launcher.
                    CourseStartActivityUtil.startCourseNoteActivity(mContext, mCourseId,courseNote );
                }
            });
        }
    }
}
