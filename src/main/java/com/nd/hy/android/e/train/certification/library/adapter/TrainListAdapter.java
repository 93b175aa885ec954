/*
 * Binds a list of train items to adapter rows, each showing a cover, a title, and course, exam and
 * trainee counts. Rows are inflated once and reused through a holder kept in the view's tag.
 * setData swaps the list and refreshes the rows.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The train list: one row per train with its cover, title, course and exam counts and the number
 * of trainees.
 */
public class TrainListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<TrainInfoItem> mData = new ArrayList<>();

    public TrainListAdapter(Context context) {
        mContext = context;
    }

    public List<TrainInfoItem> getData() {
        return mData;
    }

    /**
     * The list is held by reference; a null list empties the adapter.
     */
    public void setData(List<TrainInfoItem> data) {
        mData = data == null ? new ArrayList<TrainInfoItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child lookups are cached in a ViewHolder stored as the
        // tag. A reused row gets its holder back from the tag, so every row must have been created
        // by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_list_item_train, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrainInfoItem item = mData.get(position);
        // A null title shows as empty text, replacing whatever a reused row showed before.
        holder.tvTitle.setText(item.getTitle() == null ? "" : item.getTitle());
        holder.tvCourse.setText(mContext.getString(R.string.ele_etc_train_item_course_count, item.getCourseCount()));
        holder.tvExam.setText(mContext.getString(R.string.ele_etc_train_item_exam_count, item.getExamCount()));
        holder.tvUser.setText(mContext.getString(R.string.ele_etc_train_item_user_count, item.getUserCount()));
        // The cover URL is used when it is non-empty, otherwise the cover field. When both are
        // empty the default cover is set directly; otherwise Glide loads the image with the same
        // default as its placeholder.
        String cover = !TextUtils.isEmpty(item.getCoverUrl()) ? item.getCoverUrl() : item.getCover();
        if (TextUtils.isEmpty(cover)) {
            holder.ivCover.setImageResource(R.drawable.ele_etc_default_cover);
        } else {
            Glide.with(mContext).load(cover).placeholder(R.drawable.ele_etc_default_cover).into(holder.ivCover);
        }
        return convertView;
    }

    /**
     * Caches the row's five child views so getView does not search the layout on every bind.
     */
    static class ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvCourse;
        final TextView tvExam;
        final TextView tvUser;

        ViewHolder(View itemView) {
            ivCover = (ImageView) itemView.findViewById(R.id.iv_train_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_train_title);
            tvCourse = (TextView) itemView.findViewById(R.id.tv_train_course);
            tvExam = (TextView) itemView.findViewById(R.id.tv_train_exam);
            tvUser = (TextView) itemView.findViewById(R.id.tv_train_user);
        }
    }
}
