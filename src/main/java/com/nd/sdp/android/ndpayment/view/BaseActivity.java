/*
 * Base for the payment screens: it finds the toolbar on first use, points its back arrow at
 * finish(), offers a view lookup with an unchecked cast and a toast helper, and owns a Handler
 * that holds the activity through a weak reference. A message with what 0 shows its obj string as
 * a toast. setToolbarTitle must run before setupNavigationBack, because the latter does nothing
 * while the toolbar field is still null.
 */
package com.nd.sdp.android.ndpayment.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.lang.ref.WeakReference;

public class BaseActivity extends CommonBaseCompatActivity {

	protected Toolbar toolbar;
	public ActivityHandler handler = new ActivityHandler(this);
	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 查找控件
	 */
	public <T> T findView(int resId) {
		@SuppressWarnings("unchecked")
		T view = (T) findViewById(resId);
		return view;
	}

	/**
	 * 通用Toast提示
	 *
	 * @param tip 提示文字
	 */
	public void showToast(String tip) {
		ToastUtil.show(tip);
	}

	protected void setToolbarTitle(@StringRes int resId) {
		// Looks up R.id.toolbar only on the first call and reuses the cached field after that.
		if (null == toolbar) {
			this.toolbar = findView(R.id.toolbar);
		}
		toolbar.setTitle(resId);
	}
	protected void setupNavigationBack() {
		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public class ActivityHandler extends Handler {
		public WeakReference<BaseActivity> activityRef = null;
		public ActivityHandler(BaseActivity activity) {
			super();
			activityRef = new WeakReference<>(activity);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activityRef.get().showToast((String) msg.obj);
				break;
			}
		}

	}

}
