/*
 * Shows a dialog for writing an evaluation of one target: a star rating plus text limited to 300
 * characters, which may be left empty. It plugs into CommonReplyDialogFragment by overriding its
 * layout, view lookup, listener, length and submit hooks. The target id travels in the arguments
 * under "target_id" and is restored into a field. On submit it builds a CreateEvaulationContent
 * with the star count and any configured custom id and type, then sends it through the evaluation
 * service. Success dismisses the dialog and posts "submit_evaluation_success"; failure restores
 * the send button and shows the error.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.ele.evaluation.view.widget.RatingBarView;

import rx.functions.Action1;

/**
 * 写评估弹框
 */
public class WriteEvaluationDialogFragment extends CommonReplyDialogFragment {
    public static final String TAG = WriteEvaluationDialogFragment.class.getSimpleName();

    /**
     * The key must match the one newInstance puts in the arguments bundle, or the target id stays
     * null.
     */
    @Restore("target_id")
    private String targetId;

    private TextView tvRatingText ;

    private RatingBarView rbvEvaluation;

    private static final int MAX_LENGTH = 300;

    /**
     * The id goes into the arguments bundle rather than a constructor, because Android keeps
     * fragment arguments when it recreates the fragment.
     */
    public static WriteEvaluationDialogFragment newInstance(String targetId) {
        WriteEvaluationDialogFragment dialogFragment = new WriteEvaluationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_dialog_write_evaluation;
    }

    @Override
    protected void findViews(){
        // The base class views are found first; the two rating views here are needed by
        // bindListener, which must run after this.
        super.findViews();
        tvRatingText = (TextView) getViewWithoutButterKnife(R.id.ele_training_rating_add_rating_rating_summary);
        rbvEvaluation = (RatingBarView)getViewWithoutButterKnife(R.id.rbv_evaluation);

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        rbvEvaluation.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int ratingValue) {
                // Values 1 to 5 each map to a label, from "no good" up to "great"; any other
                // value, such as 0, leaves the current summary text unchanged.
                if(ratingValue == 5) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_great));
                }
                else if(ratingValue == 4) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_very_good));
                }
                else if(ratingValue == 3) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_good));
                }
                else if(ratingValue == 2) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_ok));
                }
                else if(ratingValue == 1) {
                    tvRatingText.setText(getString(R.string.ele_evaluation_no_good));
                }
            }
        });
    }

    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_evaluation_evaluation;
    }


    @Override
    protected void doSubmit(String content) {
        CreateEvaulationContent createEvaulationContent = new CreateEvaulationContent();
        createEvaulationContent.setTargetId(targetId);
        createEvaulationContent.setContent(content);
        // The star count is read from the widget at submit time, not from the last value passed to
        // onRating.
        createEvaulationContent.setStar(rbvEvaluation.getStarCount());

        // Custom id and type are optional; with no config both are sent as null.
        IConfig config = EleEvaluationConfig.getInstance().getConfig();
        String customId = null;
        String customType = null;
        if(config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }

        createEvaulationContent.setCustomId(customId);
        createEvaulationContent.setCustomType(customType);
        // The create request is wrapped by bindLifecycle before subscribing. The first action
        // handles success and the second handles errors.
        bindLifecycle(getDataLayer().getEvaluationService().createEvaluation(createEvaulationContent)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Dismisses first, then broadcasts the event name for any subscriber to react to
                // the new evaluation.
                onDismiss(false);
                EventBus.postEvent("submit_evaluation_success");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Hides the progress indicator and shows the send button again so the user can
                // retry; the shown message is the throwable's own, which may be null.
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(throwable.getMessage());
            }
        });
    }

    @Override
    protected boolean canContentEmpty() {
        // Allows an empty text body, so a rating alone can be submitted.
        return true;
    }
}
