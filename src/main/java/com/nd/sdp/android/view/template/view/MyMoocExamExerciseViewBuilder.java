/*
 * Builds the RecyclerView item for an exam entry in a MOOC list: the builder inflates
 * ele_vt_my_mooc_exam_exercise and wraps it in Holder, whose populateView copies six text fields
 * from a MyMoocExamExerciseModel into the row. Each empty field is hidden, and a row tap forwards
 * the model's item-click command to Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.MyMoocExamExerciseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 我的mooc考试列表 item样式
 */
public class MyMoocExamExerciseViewBuilder implements ITempViewBuilder {

    /**
     * Assigned once at class load from TypeIdCounter, so the value stays fixed while the process
     * runs.
     */
    public static final int VIEW_TYPE_MY_MOOC_EXAM_EXERCISE = TypeIdCounter.genIdForType();

    public MyMoocExamExerciseViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView adds the
        // view itself, so it must not already have a parent.
        return inflater.inflate(R.layout.ele_vt_my_mooc_exam_exercise, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates a fresh view on each call; the Holder looks up its child views once, in its
        // constructor.
        return new Holder(build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        TextView mTvTitle;
        TextView mTvRoom;
        TextView mTvType;
        TextView mTvScore;
        TextView mTvStartTime;
        TextView mTvEndTime;

        public Holder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvRoom = (TextView) itemView.findViewById(R.id.tv_room);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel vm) {
            // Any other model type is ignored, so the row keeps whatever text, visibility and
            // click listener a previous bind left.
            if (vm instanceof MyMoocExamExerciseModel) {

                final MyMoocExamExerciseModel moocExamModel = (MyMoocExamExerciseModel) vm;

                // Each field follows one rule: null or empty hides it with GONE so it takes no
                // space, otherwise it is made VISIBLE again, which matters because a recycled
                // holder may have hidden it for an earlier item.
                if (TextUtils.isEmpty(moocExamModel.getTitle())) {
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(moocExamModel.getTitle());
                }

                if (TextUtils.isEmpty(moocExamModel.getRoom())) {
                    mTvRoom.setVisibility(View.GONE);
                } else {
                    mTvRoom.setVisibility(View.VISIBLE);
                    mTvRoom.setText(moocExamModel.getRoom());
                }

                if (TextUtils.isEmpty(moocExamModel.getType())) {
                    mTvType.setVisibility(View.GONE);
                } else {
                    mTvType.setVisibility(View.VISIBLE);
                    mTvType.setText(moocExamModel.getType());
                }

                if (TextUtils.isEmpty(moocExamModel.getScore())) {
                    mTvScore.setVisibility(View.GONE);
                } else {
                    mTvScore.setVisibility(View.VISIBLE);
                    mTvScore.setText(moocExamModel.getScore());
                }

                if (TextUtils.isEmpty(moocExamModel.getStartTime())) {
                    mTvStartTime.setVisibility(View.GONE);
                } else {
                    mTvStartTime.setVisibility(View.VISIBLE);
                    mTvStartTime.setText(moocExamModel.getStartTime());
                }

                if (TextUtils.isEmpty(moocExamModel.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(moocExamModel.getEndTime());
                }

                // A new listener replaces the old one on every bind and captures this model, so a
                // recycled row sends the command of the item it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), moocExamModel.getItemClickCmd());
                    }
                });
            }
        }
    }

}
