/*
 * Variant of the base chat item helper for effect messages: it keeps the same binding and changes
 * only the styling. It swaps the failure icon for its own drawable and, in multi-select mode,
 * shows or hides a wrapping multi-forward container together with the checkbox.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 特效消息，展示内容与普通消息结构一致，在此基础上调整了样式
 */
public class BaseChatItemViewHelper_EffectText extends BaseChatItemViewHelper {
    /**
     * Container around the multi-forward checkbox; it is required in the layout, because
     * setMultiCheck uses it without a null check.
     */
    private LinearLayout mMultiForwardLayout;

    public BaseChatItemViewHelper_EffectText(Context context, @LayoutRes int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View root) {
        // This runs from the base constructor; super runs first, so mSendStateIv is already found
        // when its image is replaced.
        super.initView(root);

        mMultiForwardLayout = (LinearLayout) root.findViewById(R.id.multi_forward_ll);
        mSendStateIv.setImageResource(R.drawable.flashchat_icon_error);
    }

    @Override
    public void setMultiCheck(boolean isMultiCheck, final MultiCheckView callback) {
        if (isMultiCheck) {
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            mMultiForwardLayout.setVisibility(mMultiCheckVisibility);

            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.VISIBLE);
                // When the click area exists, the container is forced VISIBLE whatever
                // mMultiCheckVisibility is: with GONE configured, the container shows while the
                // checkbox inside it stays GONE.
                mMultiForwardLayout.setVisibility(View.VISIBLE);
            }
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED, false);
                        callback.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true", false);
                        callback.check(mMessage);
                    }
                }
            };
            if (mViewMultiClick != null) {
                mViewMultiClick.setOnClickListener(clickListener);
            }

        } else {
            mMultiForwardLayout.setVisibility(View.GONE);
            mCbMultiForward.setVisibility(View.GONE);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 特效消息不改变阅读状态字体颜色
     */
    @Override
    public void setReadTextColor(@ColorInt int color) {
    }
}
