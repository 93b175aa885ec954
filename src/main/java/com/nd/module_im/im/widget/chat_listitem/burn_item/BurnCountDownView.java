/*
 * Builds a countdown TextView and a fire ImageView in code and styles them from module resources;
 * the countdown starts hidden. Callers attach both views to their own layout and toggle their
 * visibility. The countdown value is not stored separately: it is parsed back from whatever text
 * the view currently shows.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;

public class BurnCountDownView implements BurnCountDown {
    private ImageView fireView;
    private TextView countDownText;
    private Context context;

    public BurnCountDownView(Context context) {
        this.context = context;

        countDownText = new TextView(context);
        countDownText.setGravity(Gravity.CENTER);
        countDownText.setBackgroundResource(R.drawable.chat_ephemerality_dialog_file_schedule_bg_countdown);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.im_chat_ephemerality_time_txt_size));
        countDownText.setTextColor(context.getResources().getColor(R.color.im_chat_ephemerality_time_tip_txt_color));
        // Stays GONE until a caller explicitly shows it.
        countDownText.setVisibility(View.GONE);

        // 火焰图片
        fireView = new ImageView(context);
        fireView.setImageResource(R.drawable.chat_ephemerality_dialog_file_schedule_fire);
    }

    @Override
    public ImageView getFireView() {
        return fireView;
    }

    @Override
    public TextView getCountDownText() {
        return countDownText;
    }

    @Override
    public int getCountDownValue() {
        String countDown = countDownText.getText().toString();
        // Empty or non-numeric text yields Integer.MAX_VALUE. For example "" or "5s" give
        // MAX_VALUE and "5" gives 5, so a check such as value > 1 passes when no countdown has
        // been set.
        int count = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(countDown)) {
            try {
                count = Integer.parseInt(countDown);
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }
}
