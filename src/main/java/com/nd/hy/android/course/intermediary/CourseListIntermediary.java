/*
 * Shows course search results as rows with a cover image, title, HTML-rendered description and
 * total hours, and opens the course study screen when a row is tapped. The item list starts as an
 * empty ArrayList, so getItemCount and addItems work before setItems is ever called. setItems
 * swaps in the caller's list object, and later addItems calls append into it. populateViewHolder
 * hands the item at the position to ViewHolder.populate, while getItem returns null, so items are
 * reached only through the holders.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.HourUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class CourseListIntermediary extends LoadMoreIntermediary<CourseListIntermediary.ViewHolder, CourseQueryItem> {

    private Context mContext;


    /**
     * Starts empty and is replaced by the caller's own list in setItems.
     */
    private List<CourseQueryItem> courseQueryItems;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater layoutInflater;

    public CourseListIntermediary(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        courseQueryItems = new ArrayList<>();
    }

    @Override

    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View view  = layoutInflater.inflate(R.layout.course_course_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.populate(courseQueryItems.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return courseQueryItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the items are read only inside populateViewHolder.
        return null;
    }

    @Override
    public void setItems(List<CourseQueryItem> courseQueryItems) {
        this.courseQueryItems = courseQueryItems;
    }

    @Override
    public void addItems(List<CourseQueryItem> courseQueryItems) {
        this.courseQueryItems.addAll(courseQueryItems);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvCourseLogo;
        private TextView mTvCourseTitle;
        private TextView mTvCourseDescription;
        private TextView mTvCourseTotalHour;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
        }

        public void populate(final CourseQueryItem courseQueryItem) {
             // Read once up front; the description is checked before it is rendered.
             String des = courseQueryItem.getDescription();
             String picUrl = courseQueryItem.getPicUrl();
             // Loads the cover through FixedEbpUrl, center-cropped, showing ele_default_3 while it
             // loads and cross-fading in the result.
             Glide.with(mContext).load(FixedEbpUrl.from(picUrl)).centerCrop()
                     .placeholder(R.drawable.ele_default_3).crossFade().into(mIvCourseLogo);
             mTvCourseTitle.setText(courseQueryItem.getTitle());
             // When StringUtil.isEmpty reports no description, the text is cleared so a reused row
             // does not keep the previous course's description.
             if (!StringUtil.isEmpty(des)) {
                 // Html.fromHtml turns markup in the description into styled text instead of
                 // showing the raw tags.
                 mTvCourseDescription.setText(Html.fromHtml(des));
             } else {
                 mTvCourseDescription.setText("");
             }
             // The total time is formatted by HourUtil.getHourStr and placed into the
             // course_job_total_hour string template.
             mTvCourseTotalHour.setText(mContext.getString(
                     R.string.course_job_total_hour,
                     HourUtil.getHourStr(courseQueryItem.getTotalTime())));
            // The listener captures this item's id and replaces any listener from the holder's
            // previous binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCourse(courseQueryItem.getId());
                }
            });
        }

        /**
         * Starts the course study screen for the given id, using the adapter's context.
         */
        private void goCourse(String courseId) {
            CourseLaunchUtil.startCourseStudyActivity(mContext, courseId);

        }
    }
}
