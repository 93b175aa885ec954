/*
 * A quick reply row view that inflates its layout under the module theme and holds a checkbox, a
 * text and a sort icon, with ItemState deciding which of them show. bind sets the text and then
 * the state. The edit state shows the checkbox, the normal state shows the sort icon, and the
 * popup state shows only the text.
 */
package com.nd.module_im.im.widget.quick_replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 快捷回复Item
 */
public class QuickReplayItemView extends RelativeLayout {
    private CheckBox checkBox;
    private TextView textView;
    private ImageView sortIcon;

    public QuickReplayItemView(Context context) {
        super(context);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuickReplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuickReplayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the child views exist before bind or setState runs; the
     * layout is attached with this view as its root.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_quick_reply_item_view, this, true);
        checkBox = (CheckBox) findViewById(R.id.cb_quick_reply);
        textView = (TextView) findViewById(R.id.tv_quick_reply);
        sortIcon = (ImageView) findViewById(R.id.iv_sort_icon);
    }

    public void bind(String name, ItemState state) {
        // A null name skips both the text and the state, so a reused row keeps its previous text
        // and controls.
        if (name != null) {
            textView.setText(name);
            // 设置状态
            setState(state);
        }
    }

    /**
     * A null state matches no branch and leaves visibility unchanged.
     */
    public void setState(ItemState state) {
        if (state == ItemState.EDIT_STATE) { // 编辑状态
            checkBox.setVisibility(View.VISIBLE);
            sortIcon.setVisibility(View.GONE);
        } else if (state == ItemState.NORMAL_STATE) { // 正常状态
            checkBox.setVisibility(View.GONE);
            sortIcon.setVisibility(VISIBLE);
        } else if (state == ItemState.POP_STATE){ // popuwindow
            checkBox.setVisibility(View.GONE);
            sortIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Item的CheckBox是否已经选中
     * @param isCheck
     */
    public void setItemIsChecked(boolean isCheck) {
        // The checkbox is only visible in EDIT_STATE, but the checked flag is set in any state.
        checkBox.setChecked(isCheck);
    }

    /**
     * 快捷回复Item状态
     */
    public enum ItemState {
        /**
         * 编辑状态
         */
        EDIT_STATE,
        /**
         * 正常状态
         */
        NORMAL_STATE,
        /**
         * PopupWindow状态
         */
        POP_STATE;

        ItemState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
