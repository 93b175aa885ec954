/*
 * Hosts a SelectReassonFragment for choosing the wrong reasons of one wrong question. launch packs
 * the question id and the already-selected UserTag list into intent extras under two keys. The
 * @Restore fields use those same keys, and onCreateFragment passes them to the fragment factory.
 * The back key is intercepted and turned into an event-bus post instead of the default back
 * handling.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

/**
 * 选择错因Activity
 */

public class SelectReasonActivity extends BaseWqSingleFragmentActivity<SelectReassonFragment> {

    /**
     * 错题ID KEY
     */
    private static final String WRONG_QUESTION_ID = "wrong_question_id";
    /**
     * 已选择的错因
     */
    private static final String SELECTED_WRONG_REASONS = "selected_wrong_reasons";

    /**
     * These keys must stay identical to the ones launch writes. onCreateFragment reads both
     * fields, so whatever value they hold at that point is what the fragment receives.
     */
    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    @Restore(SELECTED_WRONG_REASONS)
    private ArrayList<UserTag> mSelectedWrongReasons;

    /**
     * 启动选择错因页面
     *
     * @param context 上下文
     * @param wrongQuestionId 错题ID
     * @param selectedWrongReasons 已经选择的错因
     */
    public static void launch(Context context, String wrongQuestionId, ArrayList<UserTag> selectedWrongReasons) {
        Intent intent = new Intent(context, SelectReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WRONG_QUESTION_ID, wrongQuestionId);
        // putParcelableArrayList accepts only Parcelable elements, so UserTag must implement
        // Parcelable.
        bundle.putParcelableArrayList(SELECTED_WRONG_REASONS, selectedWrongReasons);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected SelectReassonFragment onCreateFragment() {
        return SelectReassonFragment.newInstance(mWrongQuestionId, mSelectedWrongReasons);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // do nothing
    }

    /**
     * 处理返回键事件
     *
     * @param keyCode  键值
     * @param keyEvent event
     * @return true: 处理完毕
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Returning true consumes the back key, so super.onKeyDown never sees it. The posted event
        // leaves it to a subscriber to decide what back does, and every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 通知取消回调事件
            EventBus.postEvent("ele_exp_wq_event_select_reason_back");
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
}
