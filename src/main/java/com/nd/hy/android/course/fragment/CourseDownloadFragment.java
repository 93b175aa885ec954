/*
 * Shows the saved download tasks for the configured task filter and lets the user pause, resume or
 * open each one. It also has an edit mode for selecting and deleting tasks. The `data` list is
 * shared with the adapter, so it is refilled in place and the adapter is then notified. A tap goes
 * one of two ways depending on the adapter's select mode: in edit mode it toggles the selection,
 * otherwise it acts on the task's status as cached in MemDownloadStatusProvider. Download events
 * arrive only between onReadyResume and onPause. Each event either refreshes one cached status and
 * its row, or, for a deletion, reloads the whole list.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.EleDownloadTaskAdapter;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.sdp.ele.android.download.ui.utils.StoreUtil;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 下载管理页面
 * <p> 页面功能包括： 下载列表 暂停 ，下载 ，删除功能 </p>
 */
public class CourseDownloadFragment extends BaseCourseFragment implements OnDownloadEventCallback {

    private SuperRecyclerView srvDownloadTask;
    private LinearLayout mllDelbar;
    private LinearLayout mLlSelectAll;
    private TextView mTvSelectAll;
    private LinearLayout mLlDelete;
    private TextView mTvDelete;
    private CourseCommonHeaderView mCchvHead;
    private TextView tvStorageStatus;
    private EleDownloadTaskAdapter mDownloadTaskAdapter;
    /**
     * Same list instance the adapter was built with; replacing it instead of refilling it would
     * leave the adapter showing the old list.
     */
    private List<DownloadTask> data = new ArrayList<>();
    private DownloadEventReceiver mDownloadEventReceiver;
    private CoursePlayerLauncher mCoursePlayerLauncher;

    /**
     * Read once when the view is created and passed to DownloadTaskDao.getTasks on every reload.
     */
    private String taskFilter;

    /**
     * Cached copy of the adapter's selected count; updateDeleteBtnText and the select-all handler
     * read this value rather than the adapter.
     */
    private int mSelectCount;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Must be set before initRecyclerView, because that method calls loadData, which queries
        // tasks with this filter.
        taskFilter = ECourseConfigModule.getTaskFilter();

        mCchvHead = findViewCall(R.id.cchv_head);
        tvStorageStatus = findViewCall(R.id.tv_storage_status);
        srvDownloadTask = findViewCall(R.id.srv_download_task);  //下载的data数据列表
        mllDelbar = findViewCall(R.id.ll_delete_bar);  //删除时候弹出的分的删除，全选
        mLlSelectAll = findViewCall(R.id.ll_select_all);
        mTvSelectAll = findViewCall(R.id.tv_select_all);
        mLlDelete = findViewCall(R.id.ll_delete);
        mTvDelete = findViewCall(R.id.tv_delete);
        mCoursePlayerLauncher = new CoursePlayerLauncher(getActivity());

        // The views must be looked up first: initRecyclerView ends by calling updateDeleteBtnText
        // and refreshStorageStatus, which write to the delete, select-all and storage views.
        initHeaderView();
        initRecyclerView();
        bindDeleteAction();
    }

    private void initHeaderView() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {      //返回
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mCchvHead.setTitle(R.string.course_download_manager);      //设置title
        mCchvHead.setRightText(R.string.course_edit);    //右边的编辑  编辑完毕  完毕
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {   //编辑的点击事件
            @Override
            public void onClick(View v) {
                // Toggles edit mode; the same toggle is reached from the options menu.
                changeSelectMode(!mDownloadTaskAdapter.isSelectMode());   //如果是编辑状态 点击后可以取消编辑 反之
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected void initRecyclerView() {
        // The adapter gets the shared `data` list, so loadData's in-place changes reach it.
        mDownloadTaskAdapter = new EleDownloadTaskAdapter(getActivity(), data);
        srvDownloadTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        srvDownloadTask.setAdapter(mDownloadTaskAdapter);

        srvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getActivity()) {     //recyclerView的点击事件
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Proceeds only when the position is inside the list; with 3 tasks, positions
                    // 0 to 2 pass and position 3 is ignored.
                    if (data == null || (data.size() >= position + 1)) {
                        DownloadTask downloadTask = data.get(position);
                        if (mDownloadTaskAdapter.isSelectMode()) {    // 如果是编辑状态 选择是否选中
                            if (mDownloadTaskAdapter.isChecked(downloadTask.getTaskId())) {
                                mDownloadTaskAdapter.unselect(downloadTask.getTaskId());
                            } else {
                                mDownloadTaskAdapter.select(downloadTask.getTaskId());
                            }
                            // Recounted from the adapter instead of incremented, so the cached
                            // count cannot drift from the real selection.
                            mSelectCount = getCheckedCount();  //选中的个数
                            updateDeleteBtnText();     //更新删除的数量
                        } else {
                            // The status comes from the in-memory cache, which onReadyResume
                            // clears and updateDownloadStatus refills as events arrive.
                            DownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()).getStatus();  //根据task获取状态
                            if (downloadStatus.isCompleted()) {      //如果已经下载完毕
                                onResourceOpen(downloadTask);
                            } else {
                                // Active tasks are paused and paused or failed tasks are
                                // restarted; any other unfinished state is left alone.
                                if (downloadStatus.isWaiting() || downloadStatus.isPreparing() || downloadStatus.isDownloading()) {   //如果是等待下载，准备下载，正在下载
                                    DownloadManager.getInstance().pause(downloadTask.getTaskId());
                                } else if (downloadStatus.isPause() || downloadStatus.isError()) {
                                    DownloadManager.getInstance().start(downloadTask.getTaskId());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in handling a tap is printed and otherwise ignored, so a bad row
                    // cannot crash the page.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean request) {

            }
        });

        loadData();     //加载数据 加载下载的data
        mSelectCount = getCheckedCount();   //选中数量
        updateDeleteBtnText();  //更新删除的数量
        refreshStorageStatus();  //刷新还剩的空间
    }

    /**
     * 设置删除按钮的点击
     */
    protected void bindDeleteAction() {
        // An empty listener makes the bar consume taps, so they do not reach the list underneath.
        mllDelbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截删除栏自身的点击，不向下传递
            }
        });
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Set<Long> selectIds = mDownloadTaskAdapter.getSelectTaskId(); //获取选中的taskId
                // With nothing selected, only a toast is shown and no dialog opens.
                if (selectIds.isEmpty()) {   //如果选中是空
                    Toast.makeText(getActivity(), getString(R.string.ele_dl_delete_task_empty), Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadDeleteDlg(selectIds);  //是否删除当前的dialog弹出
                }
            }
        });

        mLlSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //点击全选时点击事件
                // Acts as a toggle: if 5 of 5 tasks are selected, all are unselected; if 3 of 5
                // are, all are selected. An empty list does nothing.
                int allSize = data.size();
                if (allSize > 0) {
                    if (allSize == mSelectCount) {
                        mDownloadTaskAdapter.unselectAll();
                    } else {
                        mDownloadTaskAdapter.selectAll();
                    }
                    mSelectCount = getCheckedCount();
                    updateDeleteBtnText();
                }
            }
        });
    }

    /**
     * 弹出删除的dialog
     */
    private void showDownloadDeleteDlg(final Set<Long> selectIds) {    //选中的id
        // The dialog is created through a builder callback and shown by CourseViewUtil under
        // CommonConfirmDlg.TAG.
        CourseViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDownloaderDeleteConfirmDlg(selectIds);
            }
        }, CommonConfirmDlg.TAG);


    }

    /**
     * 获取删除的dialog
     *
     * @return CommonConfirmDlg返回是否删除当前选中的dialog
     */
    private CommonConfirmDlg getDownloaderDeleteConfirmDlg(final Set<Long> selectIds) {
        final CommonConfirmDlg downloaderDeleteConfirmDlg = new CommonConfirmDlg();
        downloaderDeleteConfirmDlg.setTitle(R.string.course_download_delet_title);
        // The confirmation text is formatted with the number of selected tasks.
        downloaderDeleteConfirmDlg.setContent(getString(R.string.course_download_delet_content, selectIds.size()));
        downloaderDeleteConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                downloaderDeleteConfirmDlg.dismiss();       // 取消
            }

            @Override
            public void OnRightClickListener() {         //确定
                // Each selected task is deleted with the flag set to true. The list is not
                // reloaded here; it refreshes when the deletion events reach onDownloadEvent.
                Iterator<Long> it = selectIds.iterator();    //根据选中的task删除相对应的数据
                while (it.hasNext()) {
                    long taskId = it.next();
                    DownloadManager.getInstance().delete(taskId, true);    //taskId 删除的id
                }
                // Leaving edit mode also resets the cached count and the delete label.
                changeSelectMode(false);
                downloaderDeleteConfirmDlg.dismiss();
            }
        });
        return downloaderDeleteConfirmDlg;
    }

    /**
     * 加载数据 根据获取到的DownloadTask
     */
    private void loadData() {
        // Cleared and refilled rather than reassigned, to keep the adapter's list reference valid.
        data.clear();
        List<DownloadTask> downloadTasks = DownloadTaskDao.getTasks(taskFilter);
        data.addAll(downloadTasks);
        mDownloadTaskAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的item个数
     *
     * @return item个数
     */
    public int getCheckedCount() {
        // Returns 0 before the adapter exists.
        return mDownloadTaskAdapter != null ? mDownloadTaskAdapter.getSelectedCount() : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete menu item toggles edit mode the same way as the header's right button.
        if (item.getItemId() == R.id.menu_delete) {
            changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 在界面线程刷新剩余存储空间的显示
     */
    private void updateDownloadTotalByte() {
        // Posting through the view runs the refresh on the UI thread, whatever thread delivered
        // the download event.
        tvStorageStatus.post(new Runnable() {
            @Override
            public void run() {
                refreshStorageStatus();    //刷新剩余空间
            }
        });
    }

    /**
     * 刷新剩余存储空间的显示
     */
    private void refreshStorageStatus() {
        tvStorageStatus.setText(String.format(getString(R.string.course_download_bottom_hit), (StoreUtil
                .getAvailaleSizeFormat())));
    }

    /**
     * 改变编辑（选择）状态
     *
     * @param targetSelectMode true表示编辑状态，false表示正常状态
     */
    protected void changeSelectMode(boolean targetSelectMode) {
        // The storage line and the delete bar swap visibility, so only one of them shows at a
        // time.
        tvStorageStatus.setVisibility(targetSelectMode ? View.GONE : View.VISIBLE);  //状态的显示
        mllDelbar.setVisibility(targetSelectMode ? View.VISIBLE : View.GONE); //删除全选的显示
        mDownloadTaskAdapter.setSelectMode(targetSelectMode);  //选中状态，未选中状态
        // Only leaving edit mode resets the count; entering it keeps whatever count the adapter
        // reports.
        if (!mDownloadTaskAdapter.isSelectMode()) {   //选中的数量
            mSelectCount = 0;
            updateDeleteBtnText();
        }

        if (targetSelectMode) {     //选中状态的取消或者编辑
            mCchvHead.setRightText(R.string.course_confirm_cancel);    //取消
        } else {
            mCchvHead.setRightText(R.string.course_edit);    //编辑

        }
    }

    /**
     * Reads JSON extra data from the task's first repository and parses its platform resource. A
     * document whose playFormat is 1 opens in WebViewActivity from the first resource's local
     * path. Other documents, and videos, open offline in the course player. Any other type does
     * nothing. Every exception is logged and swallowed.
     */
    protected void onResourceOpen(DownloadTask downloadTask) {
        try {
            ResourceRepository resourceRepository = downloadTask.getRepositories().get(0);
            String jsonString = resourceRepository.getExtraData();
            JSONObject extraDataJson = new JSONObject(jsonString);
            String platformResourceStr = extraDataJson.getString("repoExtraDataPlatformResource");
            PlatformResource platformResource = ObjectMapperUtils.getMapperInstance().readValue(platformResourceStr, PlatformResource.class);
            boolean canLaunchplayer = true;
            switch (platformResource.getType()) {
                case DOCUMENT:
                case NDR_DOCUMENT: {
                    String dataDocument = null;
                    try {
                        // A missing key throws, which leaves dataDocument null, so the document
                        // falls through to the player.
                        dataDocument = extraDataJson.getString("repoExtraDataDocument");
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    if (dataDocument != null) {
                        DocumentResource documentResource = ObjectMapperUtils.getMapperInstance().readValue(dataDocument, DocumentResource.class);
                        // Only when playFormat is 1 is the player skipped; the document then opens
                        // in a web view.
                        if (documentResource != null && documentResource.getPlayFormat() == 1) {   // playFormat为1时不走播放器
                            canLaunchplayer = false;
                            Document document = new Document(documentResource.getTitle());  // 使用webview打开
                            String packPath = downloadTask.getResources().get(0).getLocalPath();
                            document.setDocUri(packPath);
                            WebViewActivity.start(getActivity(), document);
                        }
                    }
                    break;
                }
                // Video types keep canLaunchplayer true and go straight to the player.
                case VIDEO:
                case NDR_VIDEO:
                    break;
                // Types other than documents and videos are not opened at all.
                default:
                    canLaunchplayer = false;
                    break;
            }

            if (canLaunchplayer) {
                // The plugin configuration depends on the type: VIDEO and NDR_VIDEO use the video
                // file, and the documents that reach here use the reader file.
                mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder().setDownloadTask(downloadTask)
                    .setScaleType(ScaleType.FitFill).setReaderFitWidth(true).setOffline(true)
                    .setPluginPath(platformResource.getType() == ResourceType.VIDEO || platformResource.getType() == ResourceType.NDR_VIDEO ? "e_course_video_configuration.xml" : "e_course_reader_configuration.xml")
                    .build());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void registerDownloadEvent() {   //注册下载事件
        // Created only while null, so repeated resumes do not register a second receiver.
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {    //注销下载事件
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            // Nulled so the next resume builds and registers a fresh receiver.
            mDownloadEventReceiver = null;
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        registerDownloadEvent();                    //注册下载事件
        // Clearing the cache drops statuses that went stale while paused; the cache fills again as
        // events call updateDownloadStatus, and the adapter is redrawn.
        MemDownloadStatusProvider.INSTANCE.clearAll();    //清除下载状态
        if (mDownloadTaskAdapter != null) {
            mDownloadTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadEvent();     //注销下载事件
    }

    protected void updateDeleteBtnText() {
        // Sets the delete label from the cached count, so mSelectCount must already be up to date
        // when this runs.
        mTvDelete.setText(String.format(getResources().getString(R.string.course_download_delete), mSelectCount));    //删除
        //有选中项时删除栏可用，否则不可用
        if (mSelectCount > 0) {
            mllDelbar.setEnabled(true);
        } else {
            mllDelbar.setEnabled(false);
        }
        int allSize = data.size();
        // The label switches to its cancel text only when every task is selected, such as 4 of 4.
        // An empty list always shows the plain select-all text.
        if (allSize > 0 && allSize == mSelectCount) {
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all_cannal);
        } else {
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves edit mode before the fragment goes away, which resets the selection count and the
        // header text.
        if (mDownloadTaskAdapter.isSelectMode()) {
            changeSelectMode(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadEvent(Bundle bundle) {
        // Progress and deletion change the disk usage, so the free-space text is refreshed for
        // both.
        if (EventDispatcher.isProgress(bundle) || EventDispatcher.isDeleted(bundle)) {
            updateDownloadTotalByte(); //刷新剩余空间
        }

        long taskId = EventDispatcher.getTaskId(bundle);
        // A deletion drops the task's cached status and reloads the list. Any other event
        // refreshes the cached status first, then redraws just that task's row from it.
        if (EventDispatcher.isDeleted(bundle)) {
            removeDownloadStatus(taskId);  //移除当前下载的状态
            loadData();  //重新加载数据
        } else {
            updateDownloadStatus(taskId);
            mDownloadTaskAdapter.updateDownloadViewHolder(taskId);   //更新下载的item的进度
        }
    }

    private void updateDownloadStatus(long taskId) {
        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);  //根据task获取任务
        if (downloadTask != null) {
            // Failed tasks also store their error in the cached status; other tasks store status,
            // progress and file size only.
            if (downloadTask.isError()) {
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(taskId, downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize(), downloadTask.getError()));
            } else {     //下载的状态
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(taskId, downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
            }
        }
    }

    private void removeDownloadStatus(long taskId) {   //清除任务的状态
        // Removes the cached entry so a deleted task leaves no stale status behind.
        MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
    }

}
