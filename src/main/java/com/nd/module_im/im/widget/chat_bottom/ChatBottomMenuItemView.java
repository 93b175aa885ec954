package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One cell of the chat's more panel: an icon (in a frame a plug-in may add views to) above its
 * label.
 */
public class ChatBottomMenuItemView extends RelativeLayout {

    private RelativeLayout logoParent;
    private ImageView iconView;
    private TextView labelView;

    public ChatBottomMenuItemView(Context context) {
        this(context, null);
    }

    public ChatBottomMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(8);
        column.setPadding(padding, padding, padding, padding);
        logoParent = new RelativeLayout(context);
        iconView = new ImageView(context);
        logoParent.addView(iconView, new RelativeLayout.LayoutParams(dp(48), dp(48)));
        column.addView(logoParent, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(4);
        column.addView(labelView, labelParams);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(column, params);
    }

    public void setLabelAndIcon(String label, int iconResId) {
        labelView.setText(label);
        iconView.setImageResource(iconResId);
    }

    /** the frame of the icon, where a plug-in adds its own views (badges) */
    public RelativeLayout getLogoParent() {
        return logoParent;
    }
}
