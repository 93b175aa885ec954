/*
 * Shows a tip dialog about wrong-question collection with a single acknowledge button. Callers can
 * check isFirstWrongQuestiotn, which reads a shared-preference flag defaulting to true, and
 * showDialog shows the fragment under TAG through DialogUtils; building the view clears that flag.
 * The message colours the inserted collection name by locating the placeholder in the unformatted
 * template.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.utils.MeasureSharePreUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class WrongCollectionTipDialogFragment extends BasePbmDialogFragment {

    /**唯一标识*/
    public final static String TAG = "WrongCollectionTipDialogFragment";

    /***控件*/
    private TextView mTvConfirmTitle;//标题
    private TextView mTvConfirmContent;//内容
    private TextView mTvConfirmCancel;//取消
    private TextView mTvConfirmSure;//确定

    /**
     * The dialog is supplied through a builder callback and registered under TAG.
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
     * 是否是第一次弹 由于弹出错题最后提示框 <br />
     */
    public static boolean isFirstWrongQuestiotn(Context context){
        // A missing preference reads as true, so the check reports a first time until afterCreate
        // has stored false.
        return MeasureSharePreUtil.getInstatce(context).getBoolean("HYEE_SP_KEY_WRONG_QUESTION", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // The flag is cleared as soon as the view is built, not when the user confirms, so later
        // checks return false however the dialog is closed.
        MeasureSharePreUtil.getInstatce(getActivity()).setValue("HYEE_SP_KEY_WRONG_QUESTION", false);
    }

    private void initView() {
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        // The shared confirm layout is reused with its title and cancel button hidden, leaving
        // only the content and one button.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(getContent());
        mTvConfirmSure.setText(R.string.hyee_i_know);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button just dismisses; no result is reported back.
                dismiss();
            }
        });
    }

    /**
     * 内容设置
     */
    private SpannableString getContent(){
        String srcStr =  AppContextUtil.getString(R.string.hyee_wrong_collection_tip,AppContextUtil.getString(R.string.hyee_wrong_collection));
        SpannableString content = new SpannableString(srcStr);

        // The span starts where %s sits in the raw template and ends after the inserted text's
        // length; for example, a placeholder at index 4 and a 6-character insert colour indices 4
        // to 10. This relies on the template holding a %s with no text before it changing length
        // on formatting.
        int startPosition = AppContextUtil.getString(R.string.hyee_wrong_collection_tip).indexOf("%s");
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_color_3)), startPosition, AppContextUtil.getString(R.string.hyee_wrong_collection).length()+startPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

}
