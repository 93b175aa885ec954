/*
 * Shows an activity's images in a three-column pull-to-refresh grid, loads pages of them from the
 * server through an asynchronous task, and starts and tracks local image uploads. Pulling from the
 * top, or a CALL_STYLE_INIT call, reloads the adapter's data, while pulling from the bottom
 * appends a page whose offset counts only items that carry an activity id. Local file names become
 * placeholder items with data state 274 at the front of the grid. Each name is recorded in the
 * global upload list and handed to the shared upload pool, so a reload can rebuild its
 * placeholder. Upload progress and finished images arrive as EventBus messages, and a connectivity
 * receiver restarts pending uploads when a network comes back. The constructor registers both
 * listeners, so destroy must be called to unregister them.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdf.activityui.common.util.NetStateChangeReceiver;
import com.nd.sdf.activityui.ui.activity.ActActivityImagePageActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityImageListAdapter;
import com.nd.sdf.activityui.ui.uiInterface.INetStateChangeCallback;
import com.nd.sdf.activityui.upload.ActUploadThreadPoolMng;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.content.CsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity id is stored only by a CALL_STYLE_INIT call to doGetActivityImagesTask with a
 * non-empty id. Later refreshes, page loads, uploads and event filters all read that stored id.
 */
public class ActActivityImageListView extends ActBaseViewContainer {

    public static final String TAG = ActActivityImageListView.class.getSimpleName();

    private String mActivity_id;
    private PullToRefreshGridView mPullToRefreshGridView;
    private GridView gv_image_list_view;

    /**
     * Only one fetch task exists at a time. A new one is created only when this is null or no
     * longer running.
     */
    private ActActivityProcessTask mActImagesTask;

    private ActActivityImageListAdapter mAdapter;
    private Activity mContext;
    private ActivityModule mActivityModule;

    /**
     * Set when a fetch is started and cleared in the task callback. Pull events do not start
     * another fetch while it is set.
     */
    private boolean mIsGettingData = false; // 是否是请求中
    /**
     * Blocks reTryUploadAfterNetConnected from running again on consecutive connect broadcasts.
     * Only a lost-network broadcast clears it.
     */
    private boolean mIsReTryUploading = false;

    private NetStateChangeReceiver mNetStateChangeReceiver;

    public ActActivityImageListView(Context context) {
        this(context, null);
    }

    public ActActivityImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The Activity is resolved first because initView and initData read strings, resources and
        // the adapter context from mContext. initEvent comes last because it attaches listeners to
        // the views found in initView.
        mContext = StyleUtils.contextThemeWrapperToActivity(context);
        setContentView(R.layout.act_activity_image_list_view);
        initView();
        initData();
        initEvent();
    }

    public void setActivityModule(ActivityModule activityModule) {
        // Used only when an item is clicked, where it is passed on to the full-size image page, so
        // it can be set any time before that.
        this.mActivityModule = activityModule;
    }

    private void initView() {
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gv_image_list_view);
        gv_image_list_view = mPullToRefreshGridView.getRefreshableView();
        // BOTH lets a pull from the top refresh and a pull from the bottom load more. The labels
        // set below replace the default texts only for the bottom pull.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToRefreshGridView.setPullLabel(mContext.getString(R.string.act_pull_from_bottom_pull_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setReleaseLabel(mContext.getString(R.string.act_pull_from_bottom_release_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setRefreshingLabel(mContext.getString(R.string.act_pull_from_bottom_refreshing_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    @TargetApi(16)
	private void initData() {
        if (mAdapter == null) {
            IActPageInfo<Object> cpi = new ActOffsetActPageInfo();
            mAdapter = new ActActivityImageListAdapter(mContext, cpi);
            gv_image_list_view.setAdapter(mAdapter);

            // The adapter is seeded with one blank module before any fetch has run.
            mAdapter.addData(true, new ArrayList<ActActivityImageModule>() {
                {
                    add(new ActActivityImageModule());
                }
            });
        }

        int horizontalSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_5);
        int padding_left_right = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_5) * 2;

        DisplayMetrics displayMetrics = mCtx.getResources().getDisplayMetrics();
        // Three columns share the screen width minus two paddings and three spacings. For example,
        // with the dimen at 10 px on a 1080 px wide screen, the offset is 20 + 30 = 50, the item
        // width is (1080 - 50) / 3 = 343 after integer division, and the height is 343 * 2 / 3 =
        // 228.
        int offsetWidth = padding_left_right + horizontalSpacing * 3;
        int itemWidth = (displayMetrics.widthPixels - offsetWidth) / 3;
        int itemHeight = itemWidth * 2 / 3;

        mAdapter.setItemSize(itemWidth, itemHeight);
    }

    private void initEvent() {
        mNetStateChangeReceiver = new NetStateChangeReceiver(mINetStateChangeCallback);
        // The receiver is registered on the Activity rather than on the view, so destroy must
        // unregister it.
        mContext.registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        gv_image_list_view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<ActActivityImageModule> list = (ArrayList<ActActivityImageModule>) mAdapter.getData();
                if (list != null && list.get(position) != null) {
                    ActLogUtil.d(TAG, "setOnItemClickListener : list.size = " + list.size());
                    ActLogUtil.d(TAG, "setOnItemClickListener : position = " + position);

                    ActActivityImageModule imgM = list.get(position);
                    // An item without an activity id or a creation time counts as not yet
                    // uploaded, so clicking it only shows a toast.
                    if (TextUtils.isEmpty(imgM.getActivity_id())
                            || imgM.getCreated_at() == null) {
                        ToastUtil.showLongToast(mCtx, mCtx.getString(R.string.act_str_imghasnoupload));
                        return ;
                    }

                    ActActivityImageModule positionModule = list.get(position);
                    ArrayList<ActActivityImageModule> uploadedList = new ArrayList<ActActivityImageModule>();
                    // Only uploaded items go to the image page, each with its file path set to the
                    // server download URL at size 960. The clicked item's index in this filtered
                    // list becomes the start position. For example, with two placeholders at grid
                    // positions 0 and 1 and uploaded items after them, clicking position 3 gives
                    // index 1.
                    for (ActActivityImageModule img : list) {
                        if (!TextUtils.isEmpty(img.getActivity_id())
                                && img.getCreated_at() != null) {
                            img.setFilePath(CsManager.getDownCsUrlByRangeDen(img.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_960));
                            uploadedList.add(img);
                        }
                    }

                    int realPosition = uploadedList.indexOf(positionModule);

                    ActLogUtil.d(TAG, "setOnItemClickListener : realPosition = " + realPosition);

                        // 跳转大图
                        Intent intent = new Intent();
                        intent.setClass(mContext, ActActivityImagePageActivity.class);
                        Bundle bu = new Bundle();
                        bu.putSerializable("ACT_IMAGEMODLE_OBJLIST", uploadedList);
                        bu.putParcelable("activity", mActivityModule);
                        bu.putInt("POSITION", realPosition);

                        intent.putExtras(bu);
                        mContext.startActivity(intent);
                }
            }
        });

        // This listener is empty because fetching is started from the pull-event listener below.
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        });
        mPullToRefreshGridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<GridView> refreshView,
                    final PullToRefreshBase.State state, final PullToRefreshBase.Mode pullMode) {
                // The state is handled on the UI thread. A PULL_FROM_START pull starts a
                // CALL_STYLE_REFLASH fetch, and any other mode starts a CALL_STYLE_LOADMORE fetch,
                // each only when no fetch is in progress.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (state) {
                        case REFRESHING:
                        case MANUAL_REFRESHING:
                            if (pullMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                                if (!mIsGettingData) {
                                    doGetActivityImagesTask(ActCallStyle.CALL_STYLE_REFLASH, mActivity_id);
                                }
                            } else {
                                if (!mIsGettingData) {
                                    doGetActivityImagesTask(ActCallStyle.CALL_STYLE_LOADMORE, mActivity_id);
                                }
                            }
                            break;
                        default:
                            break;
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs when the fetch task finishes. It ends the refresh animation, restores both pull
     * directions and clears mIsGettingData before checking the result, so a null result or another
     * task code still unlocks pulling.
     */
    private ActAsyncTaskCallback mTaskCallback = new ActAsyncTaskCallback() {
        @Override
        public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result) {
            if (mContext == null || mContext.isFinishing())
                return;

            refreshComplete();
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            mIsGettingData = false;
            // Only results for task code 18 are handled, which is the code doGetActivityImagesTask
            // creates its task with.
            if (taskCode == 18 && result != null) {
                try {
                    ActResultGetActImages obj = (ActResultGetActImages) result;
                    List<ActActivityImageModule> list = obj.getList();
                    // On an init or refresh, file names still recorded as uploading for this
                    // activity become state-274 placeholders placed before the server items, so
                    // uploads in progress stay visible after a reload.
                    if (actCallStyle != ActCallStyle.CALL_STYLE_LOADMORE) {
                        List<String> fileNames = ActGlobalVariable.getInstance().getUploadList(mActivity_id);
                        if (fileNames != null && fileNames.size() > 0) {
                            List<ActActivityImageModule> imageList = new ArrayList<ActActivityImageModule>();
                            for (String fileName : fileNames) {
                                ActActivityImageModule imageModule = new ActActivityImageModule();
                                imageModule.setImage_id(fileName);
                                imageModule.setDataState(274);
                                imageList.add(imageModule);
                            }

                            // A null result list is replaced by an empty one so the placeholders
                            // are still shown.
                            if (list == null) {
                                list = new ArrayList<ActActivityImageModule>();
                            }
                            list.addAll(0, imageList);
                        }
                    }

                    if (list != null) {
                        // A page load passes false to addData, while init and refresh pass true.
                        if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
                            mAdapter.addData(false, list);
                        } else {
                            mAdapter.addData(true, list);
                        }
                    }

                    // This callback only hides the no-data tip and never shows it, so an empty
                    // result leaves the tip as it was.
                    if (mAdapter.getCount() > 0) {
                        setNoDataTipsDisplay(View.GONE);
                    }
                } catch (ClassCastException e) {
                    // A result of the wrong type is only printed. The pull state was already reset
                    // above.
                    e.printStackTrace();
                }
            }
        }
    };

    private INetStateChangeCallback mINetStateChangeCallback = new INetStateChangeCallback() {
        @Override
        public void netIsNotAvailable() {
            mIsReTryUploading = false;
        }

        @Override
        public void afterWifiConnected() {
            reTryUploadAfterNetConnected();
        }

        @Override
        public void afterMobileConnected() {
            reTryUploadAfterNetConnected();
        }
    };

    private void reTryUploadAfterNetConnected() {
        if (mIsReTryUploading) { // 不能重复上传
            return ;
        }

        mIsReTryUploading = true;

        // The flag is set before the checks below, so later connect broadcasts are ignored until
        // netIsNotAvailable clears it, even when this run returns early.
        ActLogUtil.d("HYK", "reTryUploadAfterNetConnected");

        if (mContext == null || mContext.isFinishing()
                || mAdapter == null)
            return ;

        List<ActActivityImageModule> files = mAdapter.getData();
        if (files != null && !files.isEmpty()) {
            // Entries for this activity are first cleared from both the upload pool and the global
            // list, so each state-274 item is queued afresh rather than next to an old entry.
            ActUploadThreadPoolMng.getInstance().removeUploadByParentId(mActivity_id);
            ActGlobalVariable.getInstance().removeUploadDataByActivityId(mActivity_id);

            for (int i = files.size() - 1; i >= 0; i--) {
                if (files.get(i).getDataState() == 274) {
                    String fileName = files.get(i).getImage_id();

                    ActGlobalVariable.getInstance().addUploadData(0, mActivity_id, fileName);

                    boolean result = ActUploadThreadPoolMng.getInstance().uploadImage(mCtx, mActivity_id, fileName, null);
                    if (!result) {
                        // If the pool does not accept the upload, the name is taken out of the
                        // global list again, so a later reload builds no placeholder for it.
                        ActGlobalVariable.getInstance().removeUploadData(mActivity_id, fileName);
                    }
                }
            }
        }
    }

    public void doGetActivityImagesTask(ActCallStyle actCallStyle, String activity_id) {
        // Without a network this only shows a toast. The fetch is still attempted.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        }
        // Refresh and page-load calls pass the stored id back in, but only CALL_STYLE_INIT with a
        // non-empty id can change it.
        if (!TextUtils.isEmpty(activity_id) && actCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            mActivity_id = activity_id;
        }

        // If a task is still running, the call does nothing and mIsGettingData keeps its current
        // value.
        if (mActImagesTask == null || !mActImagesTask.isRunning()) {
            mActImagesTask = new ActActivityProcessTask(mCtx, this, 18, actCallStyle, mTaskCallback);
            ActParamGetActImages param = new ActParamGetActImages();
            if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
                // The offset is the number of items in the adapter that have an activity id, so
                // local upload placeholders are not counted.
                int serverCount = 0;
                List<ActActivityImageModule> items = mAdapter.getData();
                if (items != null) {
                    for (ActActivityImageModule item : items) {
                        if (item != null && !TextUtils.isEmpty(item.getActivity_id())) {
                            serverCount++;
                        }
                    }
                }
                // For example, two placeholders followed by 20 server items give an offset of
                // "20". Init and refresh leave the offset unset.
                param.offset = "" + serverCount;
            }
            mIsGettingData = true;
            if (!TextUtils.isEmpty(mActivity_id)) {
            	param.activityId = mActivity_id;

            }
            mActImagesTask.doExecute(new Object[] { ActResultGetActImages.class, param });
        }
    }

    private void refreshComplete() {
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.onRefreshComplete();
        }
    }

    public void uploadSelectedImage(List<String> fileNames) {
        // Unlike fetching, an upload is refused entirely when there is no network.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();

            return ;
        }

        if (fileNames != null && fileNames.size() > 0) {
            List<ActActivityImageModule> imageList = new ArrayList<ActActivityImageModule>();
            for (String fileName : fileNames) {
                ActActivityImageModule imageModule = new ActActivityImageModule();
                imageModule.setImage_id(fileName);
                imageModule.setDataState(274);
                imageList.add(imageModule);
            }

            // The placeholders go into the adapter and the no-data tip is hidden before any upload
            // is queued, so the grid shows them at once.
            mAdapter.addData(false, imageList, 0, null);
            setNoDataTipsDisplay(View.GONE);

            for (int i = fileNames.size() - 1; i >= 0; i--) {
                String fileName = fileNames.get(i);

                ActGlobalVariable.getInstance().addUploadData(0, mActivity_id, fileName);

                boolean result = ActUploadThreadPoolMng.getInstance().uploadImage(mCtx, mActivity_id, fileName, null);
                // A rejected name is removed from the global list, but its placeholder stays in
                // the adapter until the next reload.
                if (!result) {
                    ActGlobalVariable.getInstance().removeUploadData(mActivity_id, fileName);
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every posted Message, and the what code selects
     * the action. Messages that arrive after the Activity has gone or is finishing are ignored.
     */
    public void onEventMainThread(Message msg) {
        if (msg == null
                || mContext == null
                || mContext.isFinishing()) {
            return ;
        }

        Bundle data = msg.getData();
        if (data == null) {
            return ;
        }

        switch (msg.what) {
        	case 260:
                // Code 260 starts a CALL_STYLE_INIT fetch with the stored activity id.
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT, mActivity_id);

        		break;

            case 258:
                String filePath = data.getString("path");
                final List<String> paths  = new ArrayList<String>();
                paths.add(filePath);

                final ActActivityImageModule imageModule = data.getParcelable("activity");

                // Code 258 carries one module and its local path. It is used only when the path is
                // non-empty and the module's activity id matches this view's.
                if (TextUtils.isEmpty(filePath) || imageModule == null || !mActivity_id.equals(imageModule.getActivity_id()))
                    return ;

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            List<ActActivityImageModule> list = new ArrayList<ActActivityImageModule>();

                            // The module is given data state 275 and progress 100, then passed to
                            // the adapter together with its path.
                            imageModule.setDataState(275);
                            imageModule.setProgress(100);

                            list.add(imageModule);
                            mAdapter.addData(false, list, 0, paths);
                        }
                    }
                });

                break;
            case 259:
                String activity_id = data.getString("activity_id");
                if (TextUtils.isEmpty(activity_id) || activity_id.equals(mActivity_id))
                    return ;

                break;

            case 257:
                final String filePath1 = data.getString("path");
                final long cur = data.getLong("PROGRESS");
                final long total = data.getLong("TOTAL");
                String activity_id1 = data.getString("activity_id");
                // Code 257 reports progress for one path. Messages for another activity are
                // ignored.
                if (TextUtils.isEmpty(activity_id1) || !activity_id1.equals(mActivity_id)) {
                    return;
                }

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter updates the item for this path from the current and total
                        // values. The grid is then asked to focus and redraw.
                        mAdapter.refreshProgress(filePath1, cur, total);
                        gv_image_list_view.requestFocus();
                        gv_image_list_view.invalidate();
                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * Undoes what the constructor registered and releases the adapter. Afterwards the view cannot
     * be used, because mContext and the adapter are null.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(mNetStateChangeReceiver);
        mContext = null;
        gv_image_list_view = null;
        mAdapter.doDestroy();
        mAdapter = null;
        // This calls clear on the shared upload pool singleton, which is not tied to this
        // activity's id.
        ActUploadThreadPoolMng.getInstance().clear();
    }
}
