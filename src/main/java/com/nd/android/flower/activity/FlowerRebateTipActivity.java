/*
 * Explains the daily rebate rules using two counts read from FlowerService config: a normal count
 * and a birthday count. Each tip section becomes visible only when its count is positive. The
 * divider line shows only when both sections are shown.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerService;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class FlowerRebateTipActivity extends SocialBaseCompatActivity {

	private TextView tipText;
	private TextView birthTipText;
	private View tipLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flower_rebate_tip_activity);

		initViews();

		// Each format string gets the same count three times; for example, a count of 5 fills all
		// three placeholders with 5.
		int dayReceiveFlower = FlowerService.getConfigInt(this, "day_per_receive_count");
		final int dayReceiveFlowerBirth = FlowerService.getConfigInt(this, "day_per_receive_count_birth");
		if (dayReceiveFlowerBirth > 0) {
			findViewById(R.id.ll_rebate_birth_tip).setVisibility(View.VISIBLE);
			birthTipText.setText(String.format(
					getString(R.string.flower_rebate_flower_birth_tip),
					dayReceiveFlowerBirth, dayReceiveFlowerBirth, dayReceiveFlowerBirth));
		}

		if (dayReceiveFlower > 0) {
			findViewById(R.id.ll_rebate_tip).setVisibility(View.VISIBLE);
			tipText.setText(String.format(
					getString(R.string.flower_rebate_flower_tip),
					dayReceiveFlower, dayReceiveFlower, dayReceiveFlower));
		}

		// The divider separates the two sections, so it is hidden when only one of them is
		// visible.
		if (dayReceiveFlowerBirth > 0 && dayReceiveFlower > 0) {
			tipLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the fields that onCreate fills, so it must run after setContentView and before the
	 * config values are applied.
	 */
	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.flower_rebate_tip_activity_title);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tipLine = findViewById(R.id.view_rebate_tip_line);
		tipText = (TextView) findViewById(R.id.tv_rebate_tip);
		birthTipText = (TextView) findViewById(R.id.tv_rebate_birth_tip);
	}
}
