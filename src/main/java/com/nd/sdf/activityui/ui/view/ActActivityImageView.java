/*
 * Shows a titled grid of up to four activity photos inside a detail screen. The constructor
 * inflates the layout and wires the views, adapter and click listeners. setParam must supply the
 * host activity and activity data before refresh, which starts an async task whose callback fills
 * the adapter or shows the empty-state text. Tapping the title row or more icon opens the full
 * image list, and tapping a cell opens a pager over the loaded images at that cell; onDestroy
 * releases the adapter and cancels the task.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.business.task.ActGetActivityImagesTask;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdf.activityui.ui.activity.ActActivityImageListActivity;
import com.nd.sdf.activityui.ui.activity.ActActivityImagePageActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityImageAdapter;
import com.nd.sdf.activityui.ui.widget.ActNoScrollGridView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

public class ActActivityImageView extends ActBaseViewContainer implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RelativeLayout mLayoutTitle;
	private TextView mTvNum;
	private ImageView mIvMore;
	private ActNoScrollGridView mGridView;

	/**
	 * Upper bound on images shown in the grid; a result of 10 images is cut to the first 4 in the
	 * callback.
	 */
	private int mIntShowCount = 4;

	/**
	 * Kept so that a refresh while a load is still running does not start a second request.
	 */
	private ActGetActivityImagesTask mTask;

	private ActActivityImageAdapter mAdapter;

	private Activity mActivity;
	private ActivityModule mActivityDetail;

	private TextView mTvNoData;
	private Context mContext;

	public ActActivityImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActActivityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout must be inflated before initComponent, whose findViewById calls need it, and
		// initComponentValue must follow initComponent because it sets the adapter on mGridView.
		setContentView(R.layout.act_view_activity_image);

		initComponent();
		initComponentValue();
		initEvent();
		
	}

	/**
	 * 初始化参数
	 * 
	 * @param activity
	 */
	public void setParam(Activity activity, ActivityModule detail) {
		// Both must be set before refresh or a tap: refresh does nothing while mActivityDetail is
		// null, and onClick starts the list screen through mActivity.
		this.mActivity = activity;
		this.mActivityDetail = detail;
	}

	public void initComponent() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_image);

		mTvNum = (TextView) findViewById(R.id.act_view_detail_image_num);

		mIvMore = (ImageView) findViewById(R.id.iv_act_view_detail_image_more);

		mGridView = (ActNoScrollGridView) findViewById(R.id.act_gv_detail_image);
		mGridView.setOnItemClickListener(this);

		mTvNoData = (TextView) findViewById(R.id.act_tv_detail_image_no_data);

		setHideContentWhenInitLoading(false);
	}

	public void initComponentValue() {
		// Reuses an existing adapter; after onDestroy it is null, so a new one would be created
		// here.
		if (mAdapter == null) {
			mAdapter = new ActActivityImageAdapter(mContext);
		}
		mGridView.setAdapter(mAdapter);
	}

	public void initEvent() {
		mLayoutTitle.setOnClickListener(this);
		mIvMore.setOnClickListener(this);
	}

	public void refresh() {
		if (null != this.mActivityDetail) {
			this.doGetActivityImagesTask(mActivityDetail.getActivityId());
		}
	}

	/**
	 * 查询照片列表
	 */
	public void doGetActivityImagesTask(String activityId) {
		// 无网络时提示网络异常
		if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
			Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception),
					Toast.LENGTH_SHORT).show();
			// Returns without touching the grid, so any previously shown images stay visible.
			return;
		}
		// A call made while a load is running is dropped, not queued.
		if (mTask == null || !mTask.isRunning()) {
			mTask = new ActGetActivityImagesTask(ActResultGetActImages.class, activityId,
					mGetActivityUsersCallback);
			mTask.execute();
		}
	}

	/**
	 * 照片列表查询回调
	 */
	private IActAsyncTaskCallback mGetActivityUsersCallback = new IActAsyncTaskCallback() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void onPreExecute() {
			showLoading();
		}

		public void onPostExecute(int resultCode, String resultMsg, Object result) {
			try {
				if (mContext == null) {
					return;
				}
				// Pairs with showLoading in onPreExecute.
				dismissLoading();
				// A null result leaves the grid and the empty-state text as they were.
				if (result != null) {
					try {
						ActResultGetActImages obj = (ActResultGetActImages) result;
						List<ActActivityImageModule> list = obj.getList();
						if (list != null && list.size() > 0) {
							// Example: 3 images are passed whole, while 7 become subList(0, 4).
							if (list.size() <= mIntShowCount) {
								mAdapter.addData(true, list);
							} else {
								mAdapter.addData(true, list.subList(0, mIntShowCount));
							}
							mTvNoData.setVisibility(View.GONE);
							mGridView.setVisibility(View.VISIBLE);
						} else {
							mGridView.setVisibility(View.GONE);
							mTvNoData.setVisibility(View.VISIBLE);
						}
					} catch (ClassCastException e) {
						// A result of another type is only logged, leaving the views unchanged.
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The title row and the more icon both lead to the same list screen.
		if (R.id.act_view_layout_activity_image == v.getId()
				|| R.id.iv_act_view_detail_image_more == v.getId()) {
			// 照片列表
			Intent intent = new Intent();
			intent.setClass(mActivity, ActActivityImageListActivity.class);
			intent.putExtra("activity", mActivityDetail);
			mActivity.startActivity(intent);
		}

	}

	public void onDestroy() {
		mAdapter.onDestory();
		mAdapter = null;
		if (mTask != null) {
			// Passing true lets the running task be interrupted.
			mTask.cancel(true);
		}
		mTask = null;
	}
	
	/**
	 * Returns a new empty list on each call, unrelated to the loaded images.
	 */
	public List<ActActivityImageModule> getList() {
		List<ActActivityImageModule> tmpList= new ArrayList<ActActivityImageModule>();
		
		return  tmpList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The adapter is null after onDestroy, so taps are then ignored.
			if (mAdapter != null) {
				List<ActActivityImageModule> data = mAdapter.getData();
				if (data != null) {
					List<ActActivityImageModule> uploadedList = new ArrayList<ActActivityImageModule>();
					for (ActActivityImageModule module : data) {
						// Mutates the adapter's own modules, giving each a 960-size download URL
						// built from its image id; the list holds at most the four shown images,
						// and position indexes into it.
						module.setFilePath(CsManager.getDownCsUrlByRangeDen(module.getImage_id(),
						        CsManager.CS_FILE_SIZE.SIZE_960));
						uploadedList.add(module);

					}
					Intent intent = new Intent();
					intent.setClass(mContext, ActActivityImagePageActivity.class);
					Bundle bu = new Bundle();
					// The cast holds because uploadedList was created as an ArrayList.
					bu.putSerializable("ACT_IMAGEMODLE_OBJLIST", (ArrayList<ActActivityImageModule>)uploadedList);
					bu.putParcelable("activity", mActivityDetail);
					bu.putInt("POSITION", position);
					intent.putExtras(bu);
					mContext.startActivity(intent);
				}
					
			}
	}
}
