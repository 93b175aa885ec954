/*
 * A one-time tip dialog about the wrong-question collection, remembered per user in shared
 * preferences. Callers can check isFirstWrongQuestiotn, which returns true for a user with no
 * stored flag, and then call showDialog. When the dialog is created it writes false under the same
 * per-user key, so later checks return false. It reuses a generic confirm layout with the title
 * and cancel button hidden, leaving one acknowledge button.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.MeasureSharePreUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public class WrongCollectionTipDialogFragment extends BaseDialogFragment {

    public static final String TAG = "WrongCollectionTipDialogFragment";
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    /**
     * The builder creates the fragment only when the helper decides to show it, and TAG identifies
     * the dialog in the fragment manager.
     */
    public static void showDialog(FragmentManager fm) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return new WrongCollectionTipDialogFragment();
            }
        }, TAG);
    }

    /**
     * The key is a fixed prefix joined with the current user id, so each account keeps its own
     * flag; the default true applies when the key is absent.
     */
    public static boolean isFirstWrongQuestiotn(Context context){

         return MeasureSharePreUtil.getInstatce(context)
                .getBoolean("HYEEC_SP_KEY_WRONG_QUESTION" +
                        UCManagerUtil.getUserId(),true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The flag is cleared when the dialog is created, not when it is dismissed, so the tip
        // counts as seen even if it is closed without pressing the button.
        MeasureSharePreUtil.getInstatce(getActivity())
                .setValue("HYEEC_SP_KEY_WRONG_QUESTION" + UCManagerUtil.getUserId(),
                        false);
    }

    private void initView() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);

        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(getContent());
        mTvConfirmSure.setText(R.string.hyeec_i_know);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private SpannableString getContent() {
        String srcStr = AppContextUtil.getString(R.string.hyeec_wrong_collection_tip,
                AppContextUtil.getString(R.string.hyeec_wrong_collection));

        SpannableString content = new SpannableString(srcStr);
        // The color span starts where %s sits in the unformatted template and runs for the length
        // of the inserted word. For example, in a template like "Open %s now", %s is at index 5,
        // so a 5-letter word colors characters 5 to 9. This lines up only when nothing before the
        // placeholder changes length during formatting.
        int startPosition = AppContextUtil.getString(R.string.hyeec_wrong_collection_tip)
                .indexOf("%s");
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyeec_color3)),
                startPosition, startPosition + AppContextUtil.getString(R.string.hyeec_wrong_collection)
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }


}
