/*
 * Reward popup variant that swaps the plain header for a full-width band of white 18sp text, on a
 * background colour taken from the reward's headBgColor.
 */
package com.nd.pbl.pblcomponent.reward;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 特殊奖励（奖励类型 1）：描述显示在奖励给出的底色上
 */
public class StarLifeSpecialRewardActivity extends StarLifeCommonRewardActivity {

    @Override
    protected void onCreateHeader(LinearLayout panel) {
        TextView header = new TextView(this);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        // Default band colour. It is kept when headBgColor is empty or when Color.parseColor
        // rejects it, since parseColor throws IllegalArgumentException for formats it does not
        // know.
        int color = 0xFFFF8A00;
        if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.getHeadBgColor())) {
            try {
                color = Color.parseColor(rewardInfo.getHeadBgColor());
            } catch (IllegalArgumentException ignored) {
            }
        }
        header.setBackgroundColor(color);
        header.setText(rewardInfo == null || rewardInfo.getRewardDesc() == null ? "" : rewardInfo.getRewardDesc());
        // MATCH_PARENT stretches the band across the panel's width inside its padding.
        panel.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
