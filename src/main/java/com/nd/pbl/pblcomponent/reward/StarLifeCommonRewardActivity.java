/*
 * Reward popup built entirely in code: a dimmed full-screen root centres a white 280dp panel,
 * onCreateHeader adds the header, and one row follows for each reward item, with an icon and a
 * text. The reward comes from the KEY_REWARD_INFO parcelable extra and may be absent, in which
 * case only an empty header shows. Tapping the root finishes the activity, and onDestroy posts
 * EVENT_REWARD_NEXT so anything waiting on that event can go on.
 */
package com.nd.pbl.pblcomponent.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;

/**
 * 获得奖励的提示：描述与每一项奖励（图标、文字）。点击任意处关闭；关闭时通知下一个奖励可以显示
 */
public class StarLifeCommonRewardActivity extends Activity {
    /**
     * Intent extra key under which callers put the StarLifeRewardInfo parcelable.
     */
    public static final String KEY_REWARD_INFO = "KEY_REWARD_INFO";

    protected StarLifeRewardInfo rewardInfo;
    protected LinearLayout panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardInfo = getIntent().getParcelableExtra(KEY_REWARD_INFO);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * density);
        panel.setPadding(padding, padding, padding, padding);
        root.addView(panel, new LinearLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Called after rewardInfo is read, so subclasses that override the header can use it.
        onCreateHeader(panel);
        if (rewardInfo != null && rewardInfo.getItems() != null) {
            for (StarLifeRewardInfo.RewardItem item : rewardInfo.getItems()) {
                // Null entries in the item list are skipped rather than drawn as empty rows.
                if (item == null) {
                    continue;
                }
                LinearLayout row = new LinearLayout(this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView icon = new ImageView(this);
                int size = (int) (32 * density);
                row.addView(icon, new LinearLayout.LayoutParams(size, size));
                // Without a URL the 32dp icon slot stays empty but still takes its space, keeping
                // the texts aligned.
                if (!TextUtils.isEmpty(item.getItemIconUrl())) {
                    GlideImageLoader.with(this).loadImage(item.getItemIconUrl(), icon);
                }
                TextView text = new TextView(this);
                text.setTextColor(Color.DKGRAY);
                text.setPadding(padding / 2, 0, 0, 0);
                // Description, then a plus sign and the value: description Coin with value 5 reads
                // "Coin +5", and a null description reads " +5".
                text.setText((item.getItemDesc() == null ? "" : item.getItemDesc()) + " +" + item.getRewardValue());
                row.addView(text);
                panel.addView(row);
            }
        }
    }

    /**
     * 奖励描述
     */
    protected void onCreateHeader(LinearLayout panel) {
        TextView desc = new TextView(this);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        desc.setTextColor(Color.BLACK);
        desc.setGravity(Gravity.CENTER);
        desc.setText(rewardInfo == null || rewardInfo.getRewardDesc() == null ? "" : rewardInfo.getRewardDesc());
        panel.addView(desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the user tapped to close or the system finished the
        // activity.
        EventBus.postEvent(LifeConstant.EVENT_REWARD_NEXT, 0);
    }
}
