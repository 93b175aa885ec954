/*
 * Fills a RecyclerView with one row per StudentAnswer, showing a title, a subtitle and an icon
 * chosen by answerType. Each holder remembers the answer it was last bound to, and a click on the
 * row icon passes that holder and answer to the listener that was set.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.utils.UnitConvertUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 作业批改列表右侧主观题答题列表
 */
public class CorrectAvaListAdapter extends RecyclerView.Adapter<CorrectAvaListAdapter.AvaAnswerViewHolder> {

    /**
     * Kept by reference; getItemCount and onBindViewHolder read the list as it is when they run.
     */
    List<StudentAnswer> mStudentAnswerList;
    LayoutInflater mInflater;
    Context mContext;
    OnItemClickListener mOnItemClickListener;

    public CorrectAvaListAdapter(List<StudentAnswer> data, Context context) {
        mStudentAnswerList = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AvaAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click handler is attached once per holder, not on every bind. It reads
        // holder.studentAnswer when the click happens, so it reports the answer that was bound
        // most recently.
        final AvaAnswerViewHolder holder = new AvaAnswerViewHolder(mInflater.inflate(R.layout.hkc_item_ava_answer, parent, false));
        holder.iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored; a listener set after holders exist
                // still takes effect, because it is checked at click time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(holder, holder.studentAnswer);
                }
            }
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(AvaAnswerViewHolder holder, int position) {
        StudentAnswer studentAnswer = mStudentAnswerList.get(position);
        // Stored on the holder so the icon click handler can report the answer for this row.
        holder.studentAnswer = studentAnswer;
        // Types 1 and 3 show a file size and type 2 shows a duration as minutes and seconds. Any
        // other type sets nothing, so a recycled row keeps its earlier title, subtitle and icon.
        switch (studentAnswer.answerType) {
            case 1:
                setTitle(studentAnswer.answerTitle, UnitConvertUtils.getDisplaySize(studentAnswer.fileSize), holder);
                holder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
                break;
            case 2:
                setTitle(studentAnswer.answerTitle, UnitConvertUtils.changeToMinutesAndSecond(studentAnswer.mediaDuration), holder);
                holder.iconIv.setImageResource(R.drawable.hkc_selector_video);
                break;
            case 3:
                setTitle(studentAnswer.answerTitle, UnitConvertUtils.getDisplaySize(studentAnswer.fileSize), holder);
                holder.iconIv.setImageResource(R.drawable.hkc_selector_attachment);
                break;
            default:
                break;
        }
    }

    private void setTitle(String title, String subtitle, AvaAnswerViewHolder holder) {
        holder.titleTv.setText(title);
        holder.subtitleTv.setText(subtitle);
    }

    @Override
    public int getItemCount() {
        return mStudentAnswerList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text and images.
     */
    public class AvaAnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView subtitleTv;
        public RelativeLayout contentLayout;
        public ImageView iconIv;
        /**
         * Set in onBindViewHolder and read by the icon click handler.
         */
        StudentAnswer studentAnswer;

        public AvaAnswerViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_ava_title);
            subtitleTv = (TextView) itemView.findViewById(R.id.tv_ava_subtitle);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_ava_answer);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_ava_icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Receives the clicked holder together with the answer bound to it.
     */
    public interface OnItemClickListener {
        void onClick(AvaAnswerViewHolder holder, StudentAnswer studentAnswer);
    }

}
