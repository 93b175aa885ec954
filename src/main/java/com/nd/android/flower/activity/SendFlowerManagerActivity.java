package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

/**
 * 鲜花首页（flowerManager）：我现有的花数，去送花任务、一键回赠
 */
public class SendFlowerManagerActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    private TextView mAmountView;
    private Button mTaskButton;
    private Button mRebateButton;
    private int mItemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemType = getIntent().getIntExtra("item_type", ConstDefine.getFlowerItemTypeFromLocal(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.flower_manager_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        mAmountView = new TextView(this);
        mAmountView.setTextSize(20);
        mAmountView.setGravity(Gravity.CENTER);
        root.addView(mAmountView);
        mTaskButton = new Button(this);
        mTaskButton.setText(R.string.flower_send_task_title);
        mTaskButton.setOnClickListener(this);
        root.addView(mTaskButton);
        mRebateButton = new Button(this);
        mRebateButton.setText(R.string.flower_rebate_title);
        mRebateButton.setOnClickListener(this);
        root.addView(mRebateButton);
        setContentView(root);
        showAmount(FlowerService.getFlowerLeft(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowerService.getTotalAmount(this, mItemType, new FlowerService.FlowerAmountCallback() {
            @Override
            public void onResult(int amount, DaoException e) {
                if (isFinishing()) {
                    return;
                }
                if (amount < 0) {
                    ToastUtils.showToast(SendFlowerManagerActivity.this,
                            ErrorMessages.getErrorMessage(SendFlowerManagerActivity.this, e));
                } else {
                    FlowerService.setFlowerLeft(SendFlowerManagerActivity.this, amount);
                    showAmount(amount);
                }
            }
        });
    }

    private void showAmount(int amount) {
        mAmountView.setText(String.format(Locale.US, getString(R.string.flower_rebate_has_flower_amount), Math.max(0, amount)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mTaskButton) {
            Intent intent = new Intent(this, FlowerTaskActivity.class);
            intent.putExtra("item_type", mItemType);
            startActivity(intent);
        } else if (v == mRebateButton) {
            Intent intent = new Intent(this, FlowerRebateActivity.class);
            intent.putExtra("item_type", mItemType);
            startActivity(intent);
        }
    }
}
