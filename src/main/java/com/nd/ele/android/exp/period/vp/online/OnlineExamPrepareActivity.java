/*
 * Opens the online exam prepare screen. launch puts the config into the intent extras under
 * PREPARE_CONFIG, which is the same key the @Restore field names. onCreateFragment then passes
 * that field to OnlineExamPrepareFragment.
 */
package com.nd.ele.android.exp.period.vp.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class OnlineExamPrepareActivity extends PeriodBaseSingleFragmentActivity<OnlineExamPrepareFragment> {

	private static final String PREPARE_CONFIG = "prepare_config";

	@Restore(PREPARE_CONFIG)
	private OnlineExamPrepareConfig mPrepareConfig;

	/**
	 * 打开监考准备页
	 *
	 * @param context  Context
	 * @param config   配置类
	 */
	public static void launch(Context context, OnlineExamPrepareConfig config) {
		// A null config is only logged, so no activity is started.
		if (config == null) {
			ExpLog.e("OnlineExamPrepareActivity", "OnlineExamPrepareConfig == null");
		} else {
			Intent intent = new Intent(context, OnlineExamPrepareActivity.class);
			Bundle data = new Bundle();
			data.putSerializable(PREPARE_CONFIG, config);
			intent.putExtras(data);
			context.startActivity(intent);
		}
	}

	@Override
	protected OnlineExamPrepareFragment onCreateFragment() {
		return OnlineExamPrepareFragment.newInstance(mPrepareConfig);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

	}
}
