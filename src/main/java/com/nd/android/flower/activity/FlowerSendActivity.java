package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.android.flower.helper.FlowerSendResultHandler;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;

import java.util.Locale;

import utils.EventAspect;

/**
 * 给一个人送花的对话框页：滚轮选花数（不超过库存与对方每日可收数），确定后送出，
 * 结果交给 FlowerSendResultHandler 提示；页面结果带 valid_send_flower（送出的花数）
 */
public class FlowerSendActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    private NumberLoopView loopView;
    private TextView confirmView;
    private TextView leftCountView;

    private long toUid;
    private String nickName;
    private int flowerCount;
    private int itemType;
    private String extend;
    private boolean showSuccessTip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_flower_sendFlower", null);
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        toUid = intent.getLongExtra("flower_uid", 0);
        nickName = intent.getStringExtra("flower_nick_name");
        flowerCount = intent.getIntExtra("flower_count", 0);
        itemType = intent.getIntExtra("item_type", 0);
        extend = intent.getStringExtra("flower_extend");
        showSuccessTip = intent.getBooleanExtra("showSuccessTip", true);
        setContentView(R.layout.flower_send_activity);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);

        LinearLayout typeGroup = (LinearLayout) findViewById(R.id.ll_send_type_group);
        typeGroup.setVisibility(View.GONE);
        loopView = (NumberLoopView) findViewById(R.id.loopview_flower_send);
        confirmView = (TextView) findViewById(R.id.tv_send_flower_confirm);
        TextView cancelView = (TextView) findViewById(R.id.tv_send_flower_cancel);
        TextView userNameView = (TextView) findViewById(R.id.tv_user_name_send_flower);
        leftCountView = (TextView) findViewById(R.id.tv_left_count_send_flower);
        userNameView.setSingleLine();
        userNameView.setText(TextUtils.isEmpty(nickName) ? String.valueOf(toUid) : nickName);
        loopView.initScale(1);
        loopView.setItemsVisible(7);
        loopView.setNotLoop();
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        loadFlowerInfo();
    }

    private void loadFlowerInfo() {
        if (flowerCount <= 0) {
            flowerCount = FlowerService.getFlowerLeft(this);
        }
        setFlowerAmount(flowerCount);
        FlowerService.getTotalAmount(this, itemType, new FlowerService.FlowerAmountCallback() {
            @Override
            public void onResult(int amount, DaoException e) {
                if (isFinishing()) {
                    return;
                }
                if (-1 == amount) {
                    ToastUtils.showToast(FlowerSendActivity.this, ErrorMessages.getErrorMessage(FlowerSendActivity.this, e));
                } else {
                    FlowerService.setFlowerLeft(FlowerSendActivity.this, amount);
                    setFlowerAmount(amount);
                }
            }
        });
    }

    /** 可送的花数：库存，且不超过配置的每日可收数 */
    private void setFlowerAmount(int amount) {
        flowerCount = Math.max(0, amount);
        int max = flowerCount;
        int dayReceive = FlowerService.getConfigInt(this, "day_per_receive_count");
        if (dayReceive > 0 && max > dayReceive) {
            max = dayReceive;
        }
        loopView.setNumberItems(max);
        loopView.setInitPosition(0);
        confirmView.setEnabled(max > 0);
        leftCountView.setText(String.format(Locale.US, getString(R.string.flower_rebate_has_flower_amount), flowerCount));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_flower_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_send_flower_confirm) {
            send(loopView.getSelectedItem() + 1);
        }
    }

    private void send(final int count) {
        if (toUid <= 0 || count <= 0) {
            finish();
            return;
        }
        confirmView.setEnabled(false);
        final FlowerSendResultHandler handler = new FlowerSendResultHandler(this);
        FlowerService.sendFlowerWithExtend(this, itemType, toUid, count, extend == null ? "" : extend,
                new FlowerService.SendFlowerCallback() {
                    @Override
                    public void onSendResult(FlowerService.SendFlowerResult result, DaoException e) {
                        handler.onSendResult(result, count, e, toUid, showSuccessTip);
                        Intent data = new Intent();
                        data.putExtra("valid_send_flower", e == null ? count : 0);
                        setResult(e == null ? RESULT_OK : RESULT_CANCELED, data);
                        finish();
                    }
                });
    }
}
