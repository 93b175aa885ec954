/*
 * Binds a list of CourseUserVM entries to rows that show a circular avatar, a name and a user
 * number. The list field stays null until setItems is called, and getItemCount and getItem treat
 * null as no rows. setItems keeps the caller's list object, and addItems appends into it. Rows get
 * no click handling.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CourseUserListIntermediary extends LoadMoreIntermediary<CourseUserListIntermediary.ViewHolder, CourseUserVM> {

    private Context mContext;
    /**
     * Shared by the adapter methods and read at each position in populateViewHolder.
     */
    private List<CourseUserVM> mCourseUserVMs;

    public CourseUserListIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the RecyclerView gets proper layout
        // params and does the attaching itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.course_course_user_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        CourseUserVM courseUserVM = mCourseUserVMs.get(i);
        viewHolder.populate(courseUserVM);
    }

    @Override
    public int getItemViewType(int i) {
        // All rows use the same layout, so every position returns type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mCourseUserVMs == null ? 0 : mCourseUserVMs.size();
    }

    @Override
    public Object getItem(int i) {
        return mCourseUserVMs == null ? null : mCourseUserVMs.get(i);
    }

    @Override
    public void setItems(List<CourseUserVM> courseUserVMs) {
        mCourseUserVMs = courseUserVMs;
    }

    @Override
    public void addItems(List<CourseUserVM> courseUserVMs) {
        mCourseUserVMs.addAll(courseUserVMs);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userAvatar;
        private TextView userName;
        private TextView userNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            userAvatar = (ImageView) itemView.findViewById(R.id.ele_cs_user_avatar);
            userName = (TextView) itemView.findViewById(R.id.ele_cs_user_name);
            userNumber = (TextView) itemView.findViewById(R.id.ele_cs_user_number);
        }

        public void populate(final CourseUserVM courseUserVM) {
            // A null entry leaves the reused row showing whatever it held before.
            if (courseUserVM == null) {
                return;
            }
            // The avatar URL goes through FixedEbpUrl and is cropped to a circle, with
            // ele_person_image_empty shown while it loads.
            Glide.with(mContext).load(FixedEbpUrl.from(courseUserVM.avatarUrl)).bitmapTransform(new CropCircleTransformation(mContext))
                    .placeholder(R.drawable.ele_person_image_empty)
                    .crossFade().into(userAvatar);
            // Name and number are set on every bind so a reused row never keeps the previous
            // user's values.
            userName.setText(courseUserVM.name);
            userNumber.setText(courseUserVM.userNumber);
        }
    }
}
