/*
 * Drop-down menu for choosing between all questions and the user's own questions. initPop inflates
 * the menu, wires its two items to this window and configures the popup, and must run before
 * showPopupWindow, which dereferences the item views. showPopupWindow marks the current choice and
 * toggles the window open or closed; item taps report a type code to the PopMenuListener, and this
 * class does not dismiss itself after a choice.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全部问题和我的问题弹出菜单
 *
 */

public class QuestionTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private TextView tvAllQuestion;
    private TextView tvMyQuestion;
    private PopMenuListener popMenuListener;


    public QuestionTypePopupWindow(Activity activityPara) {
        super(activityPara);
        this.activity = activityPara;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initPop(PopMenuListener popMenuListener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.ele_qa_popup_question_type,
                null);
        tvAllQuestion = (TextView) contentView.findViewById(R.id.tv_all_question);
        tvMyQuestion = (TextView) contentView.findViewById(R.id.tv_my_question);
        tvAllQuestion.setOnClickListener(this);
        tvMyQuestion.setOnClickListener(this);
        this.popMenuListener = popMenuListener;


        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Focusable plus outside-touchable lets taps outside the window and the back key close it.
        setOutsideTouchable(true);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        // A colour value of 0 is fully transparent, so the background does not cover the inflated
        // layout's own look.
        ColorDrawable dw = new ColorDrawable(00000000);
        setBackgroundDrawable(dw);
    }

    public void showPopupWindow(int selectType, View parent) {
        // 2 我的问题，其余为全部问题
        if (selectType == 2) {
            tvMyQuestion.setSelected(true);
            tvAllQuestion.setSelected(false);
        } else {
            tvMyQuestion.setSelected(false);
            tvAllQuestion.setSelected(true);
        }

        // Calling again while the menu is open closes it, so the anchor acts as a toggle.
        if (!isShowing()) {
            // Offsets of -8 dp and -42 dp shift the menu left and up from the anchor's lower-left
            // corner.
            showAsDropDown(parent, ViewUtil.dpToPx(activity, -8), ViewUtil.dpToPx(activity, -42));
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The popup stays open after a tap; only the listener is notified.
        if (id == R.id.tv_all_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(3);
            }
        } else if (id == R.id.tv_my_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(2);
            }
        }
    }

    public interface PopMenuListener {
        /**
         * 2我的问题 3全部问题
         */
        void onClick(int menuType);


    }
}
