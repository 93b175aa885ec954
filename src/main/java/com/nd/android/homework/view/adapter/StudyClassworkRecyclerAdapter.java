/*
 * Lists classwork statistics per day in a RecyclerView, one row per
 * StudyClassworkStatisticsDetail, and reports row taps with the item and its date to an optional
 * listener. onBindViewHolder fills each row and also saves the item and its dateDay on the holder.
 * The click listener, built once in onCreateViewHolder, reads those saved values. refreshData and
 * appendData edit the caller's list in place and then redraw every row.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;
import com.nd.android.homework.utils.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class StudyClassworkRecyclerAdapter extends RecyclerView.Adapter<StudyClassworkRecyclerAdapter.ClassworkViewHolder> {

    /**
     * Shared with the caller and not copied. getItemCount treats null as empty, but refreshData
     * and appendData need a non-null, mutable list.
     */
    private List<StudyClassworkStatisticsDetail> mStudyClassworks;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public StudyClassworkRecyclerAdapter(Context context, List<StudyClassworkStatisticsDetail> studyClassworkStatisticsList) {
        mContext = context;
        mStudyClassworks = studyClassworkStatisticsList;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ClassworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ClassworkViewHolder classworkViewHolder = new ClassworkViewHolder(mInflater.inflate(R.layout.hkc_item_classwork, parent, false));
        // The listener sits on the subject area view, not the whole row. It reads the holder's
        // fields at tap time, so after recycling it still reports the row on screen.
        classworkViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, classworkViewHolder.studyClassworkStatisticsDetail, classworkViewHolder.date);
                }
            }
        });
        return classworkViewHolder;
    }

    @Override
    public void onBindViewHolder(ClassworkViewHolder holder, int position) {
        StudyClassworkStatisticsDetail classwork = mStudyClassworks.get(position);
        // Set before the null check, so for a null entry a tap reports null instead of the
        // recycled holder's previous item.
        holder.studyClassworkStatisticsDetail = classwork;
        if (classwork == null) {
            return;
        }
        // Shows only the first character of the subject name; for example "Math" shows "M".
        // subjectName must be non-null and non-empty.
        holder.subject.setText(classwork.subjectName.substring(0, 1));
        // The click listener reports this raw dateDay string, not the today or yesterday label.
        holder.date = classwork.dateDay;
        // dateDay is checked in the NOW_DATE pattern. Today and yesterday get localized labels,
        // and any other day shows the raw string.
        if (DateUtils.isToday(classwork.dateDay, DateUtils.NOW_DATE)) {
            holder.dateDescr = mContext.getString(R.string.hkc_today);
        } else if (DateUtils.isYesterday(classwork.dateDay, DateUtils.NOW_DATE)) {
            holder.dateDescr = mContext.getString(R.string.hkc_yesterday);
        } else {
            holder.dateDescr = classwork.dateDay;
        }
        holder.title.setText(mContext.getString(R.string.hkc_study_classwork_date, holder.dateDescr));
        // rate, allCount and beatRate go into their templates as given, with no scaling here.
        holder.accuracy.setText(mContext.getString(R.string.hkc_accuracy_templete, classwork.rate));
        holder.count.setText(mContext.getString(R.string.hkc_topic_count, classwork.allCount));
        holder.surpassRate.setText(mContext.getString(R.string.hkc_surpass_rate, classwork.beatRate));
    }

    @Override
    public int getItemCount() {
        return mStudyClassworks != null ? mStudyClassworks.size() : 0;
    }

    /**
     * Finds the row's views once and keeps the bound item, its raw date and its display label.
     * date and dateDescr start as empty strings, not null.
     */
    class ClassworkViewHolder extends RecyclerView.ViewHolder {

        TextView subject;
        TextView title;
        TextView accuracy;
        TextView count;
        TextView surpassRate;
        View convertView;
        StudyClassworkStatisticsDetail studyClassworkStatisticsDetail;
        String date = "";
        String dateDescr = "";

        public ClassworkViewHolder(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.tv_classwork_item_subject);
            title = (TextView) itemView.findViewById(R.id.tv_classwork_item_title);
            accuracy = (TextView) itemView.findViewById(R.id.tv_classwork_item_accuracy);
            count = (TextView) itemView.findViewById(R.id.tv_classwork_item_count);
            surpassRate = (TextView) itemView.findViewById(R.id.tv_classwork_item_ranking);
            // convertView is the subject area inside the row, found by id, and it is the only view
            // that gets a click listener.
            convertView = itemView.findViewById(R.id.ll_classwork_item_subject);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Clears and refills the shared list, then redraws every row. If homeworkList is that same
     * list object, clearing it first leaves the adapter empty.
     */
    public void refreshData(List<StudyClassworkStatisticsDetail> homeworkList) {
        mStudyClassworks.clear();
        mStudyClassworks.addAll(homeworkList);
        notifyDataSetChanged();
    }

    /**
     * Adds the new entries after the existing ones and then redraws every row, not only the
     * inserted range.
     */
    public void appendData(List<StudyClassworkStatisticsDetail> homeworkList) {
        mStudyClassworks.addAll(homeworkList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener){
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped view, the bound item (null when that row's entry was null) and the
     * item's raw dateDay string.
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, StudyClassworkStatisticsDetail classwork, String date);
    }
}
