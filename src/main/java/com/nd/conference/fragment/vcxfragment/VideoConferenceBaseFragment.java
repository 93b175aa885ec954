/*
 * Fills a video-conference grid, held as an ordered list of FrameLayout slots that subclasses
 * supply in initComponent, with cell views built from a shared presenter's participant data. Slots
 * before the data count hold participant cells, the next slot holds an "add member" cell, and any
 * later slots hold empty cells. onAttach creates or reloads the presenter and starts orientation
 * sensing, onCreateView builds the slots and lays them out, and onDetach unregisters both.
 * callloadFragment switches layout mode by creating a new subclass instance through newInstance
 * and handing it the same presenter. Sensor and configuration changes feed rotate(), and camera
 * calls share one 500 ms throttle.
 */
package com.nd.conference.fragment.vcxfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.android.BaseFragment;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceFragCallback;
import com.nd.conference.presenter.impl.VideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4AddMemberLayout;
import com.nd.conference.views.videocell.VideoCell4EmptyLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议Fragment基类
 *
 */
public abstract class VideoConferenceBaseFragment extends BaseFragment implements VideoConferenceFragCallback {
    private static final String TAG = "VideoConferenceBaseFragment";
    /**
     * Slots filled by the subclass's initComponent; each slot is expected to hold at most one
     * child, a BaseVideoCellLayout at index 0, and slot i shows presenter data index i.
     */
    protected List<FrameLayout> mVCCViewList = new ArrayList<FrameLayout>();

    //当前会议的会议模式
    public static final String BUNDLE_KEY_CURRENTCONFERENCEMODE = "BUNDLE_KEY_CURRENTCONFERENCEMODE";
    /**
     * Layout mode; set by newInstance, saved in onSaveInstanceState and read back with 1 as the
     * default when the key is absent.
     */
    private int currentConferenceMode = 1;

    /**
     * Activity-side callback for title, option-bar and fragment changes; most uses null-check it
     * first.
     */
    protected VideoConferenceActCallback vcActivityCallback;
    /**
     * Created in onAttach only when null; on a mode switch the old fragment passes its presenter
     * to the new one through setPresenter, so one presenter serves successive fragment instances.
     */
    private VideoConferenceShowPresenter presenter;

    /**
     * Last sensor angle taken modulo 360; OrientationEventListener.ORIENTATION_UNKNOWN (-1) stays
     * -1 after the modulo.
     */
    private int mLocalRotationDegree = 0; //感知到的设备旋转角度
    /**
     * Rotation last applied by rotate(): 0, 90 or 270; the sensor callback compares new readings
     * against it.
     */
    private int mDegrees;
    private OrientationEventListener orientationEventListener;
    /**
     * Request code matched in onActivityResult to read the invited uid list.
     */
    public final static int GET_INVITE_LIST_REQUEST = 0x6001;

    /**
     * 工厂初始化Fragment
     *
     * @param mode
     * @param callback
     * @return
     */
    public static VideoConferenceBaseFragment newInstance(int mode, VideoConferenceActCallback callback) {
        VideoConferenceBaseFragment vcf = null;
        switch (mode) {
            case 41:
            	vcf = new VideoConferenceX4MajorFragment();
            	break;
            case 42:
            	vcf = new VideoConferenceX4NormalFragment();
            	break;
            default:
            	mode = 42;
            	vcf = new VideoConferenceX4NormalFragment();
            break;
        }
        vcf.setCurrentConferenceMode(mode); //设置当前会议模式
        vcf.setVcActivityCallback(callback);
        return vcf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onCreateView");
        // Inflated through the act field without a parent, so the returned root carries no
        // container layout params.
        View v = View.inflate(act, getContentLayoutResource(), null);

        // The mode is restored before initComponent so the subclass builds its slots for the saved
        // mode.
        if(savedInstanceState != null){
            currentConferenceMode = savedInstanceState.getInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, 1);
        }
        // The list outlives the view: after onDestroyView the same instance can get a new view,
        // and slots from the old view would otherwise stay in the list.
        mVCCViewList.clear();
        initComponent(v);

        // Needs the presenter set in onAttach; with a null presenter onLayout only logs and leaves
        // the slots blank.
        onLayout(); //刷新布局
        onResizeWhenOrientationChanged(getResources().getConfiguration().orientation); //根据屏幕旋转状况重新布局

        return v;
    }

    @Override
    public void onDestroyView() {
        DebugUtils.logd(TAG, "onDestroyView");
        super.onDestroyView();
        // Recycles each cell's surface; the slot list itself is cleared later by recycle() or the
        // next onCreateView.
        removeAllSurface();
    }

    @Override
    public void onAttach(Activity activity) {
        DebugUtils.logd(TAG, "onAttach");
        super.onAttach(activity);
        // A reattached fragment keeps its presenter and only reloads data, so participant state
        // survives detach and attach.
        if (presenter == null){
            presenter = new VideoConferenceShowPresenter(this);
        }else{
            presenter.reloadData();
        }
        // Registration is paired with presenter.unregister() in recycle(), which onDetach calls.
        presenter.register(this);    //注册通知接收器
        presenter.restoreConferState(vcActivityCallback);
        // Orientation sensing starts here and stops in onDetach, or earlier when callloadFragment
        // switches to another fragment.
        registerDetectOrientation();
    }

    @Override
    public void onStart() {
        DebugUtils.logd(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        DebugUtils.logd(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        DebugUtils.logd(TAG, "onStop");
        super.onStop();
    }

    /**
     * Reports the camera as available when no presenter exists yet.
     */
    public boolean getCurrentCameraAvaliable(){
        if(presenter != null){
            return presenter.getCurrentCameraAvaliable();
        }
        return true;
    }

    @Override
    public void onDetach() {
        DebugUtils.logd(TAG, "onDetach");
        super.onDetach();
        recycle();
        unregisterDetectOrientation();
    }

    /**
     * Assumes onAttach has already created the presenter; a null presenter here throws.
     */
    public void recycle(){
        mVCCViewList.clear();
        presenter.unregister();
    }

    public VideoConferenceShowPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, currentConferenceMode);
        //使用本类的ClassLoader解析Bundle
        outState.setClassLoader(getClass().getClassLoader());
    }

    /**
     * Reads the same key as onCreateView with the same default of 1, so both paths agree.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            currentConferenceMode = savedInstanceState.getInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the "uids" string list is passed as-is to presenter.doInvite; a null
        // Intent is only logged and nothing is invited.
        if(requestCode == GET_INVITE_LIST_REQUEST){
            if(data == null) {
                DebugUtils.logd(TAG, "onActivityResult GET_INVITE_LIST_REQUEST data is null");
            }else{
                ArrayList<String> addUids = data.getStringArrayListExtra("uids");
                presenter.doInvite(addUids);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = getActivity();
        // Skipped while the activity is finishing; resize runs before rotate so the layout matches
        // the new orientation first.
        if(activity != null && !activity.isFinishing()){
            onResizeWhenOrientationChanged(getResources().getConfiguration().orientation);
            rotate();
        }
    }

    private void registerDetectOrientation(){
        if(orientationEventListener == null){
            // Created once per fragment instance and then only enabled or disabled, so repeated
            // onAttach calls do not stack listeners.
            orientationEventListener = new OrientationEventListener(act, SensorManager.SENSOR_DELAY_NORMAL){
                @Override
                public void onOrientationChanged(int orientation) {
                    if(!act.isFinishing()) {
                        mLocalRotationDegree = orientation % 360;
                        //如果感知度数变化没有到一定幅度，则不旋转画面
                        if (Math.abs(mLocalRotationDegree - mDegrees) > 125) {
                            rotate();
                        }
                    }
                }
            };
        }
        // If the device cannot sense orientation, a toast is shown and the listener stays
        // disabled.
        if(orientationEventListener.canDetectOrientation()){
            orientationEventListener.enable();
        }else{
            Toast.makeText(act, R.string.conf_error_orientation, Toast.LENGTH_LONG).show();
        }
    }

    private void unregisterDetectOrientation(){
        // Relies on registerDetectOrientation having run first; otherwise the listener field is
        // null.
        orientationEventListener.disable();
    }

    /**
     * 刷新蒙版UI
     */
    public void restoreMaskLayout(){
        // The mask of every cell is shown exactly when the activity's operation bar is showing;
        // other activity types leave the masks untouched.
        if(getActivity() != null && getActivity() instanceof MainConferenceActivity){
            MainConferenceActivity mca = (MainConferenceActivity) getActivity();
            if(mca.getMvcOperationBar() != null){
                showAllItemMash(mca.getMvcOperationBar().isShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 根据数据源刷新已有视图，只替换发生变化的项
     */
    public void reLayout(){
        // Incremental relayout: each slot's current cell is kept when its data is the same object
        // as the presenter's item at that index, and is rebuilt otherwise, so unchanged video
        // surfaces are not recreated. Example: dataSize 4, six slots, item 2 null gives slot 2 an
        // add-member cell, and since dataSize becomes 2, slots 3 to 5 become empty cells.
        DebugUtils.logd(TAG, "reLayout");
        if(mVCCViewList == null){
            DebugUtils.loges(TAG, "mVCCViewList is null");
            return;
        }
        if(presenter == null){
            DebugUtils.loges(TAG, "presenter is null");
            return;
        }
        //刷新一下遮罩层
        restoreMaskLayout();

        //数据源的长度dataSize
        int dataSize = presenter.getConferceRoleDataSize();
        DebugUtils.logd(TAG, "@reLayout dataSize = " + dataSize);
        //mVCCViewList的长度
        int viewSize = mVCCViewList.size();
        DebugUtils.logd(TAG, "@reLayout viewSize = " + viewSize);
        // 逐项比较子项数据与数据源数据
        for (int i = 0; i < viewSize; i++) {
            FrameLayout ll = mVCCViewList.get(i);
            // Expects every slot to already hold a cell, as onLayout leaves it, so reLayout is
            // meant to follow an onLayout.
            BaseVideoCellLayout child = (BaseVideoCellLayout)ll.getChildAt(0);//获取子项
            BaseConferenceVideoData baseData = child.getData();//获取子项数据
            BaseConferenceVideoData presenterData = presenter.getConferenceDataByIndex(i);//获取数据源对应的数据
            if(i < dataSize) {
                // Reference comparison: an equal-but-new data object still causes the cell to be
                // rebuilt.
                if(baseData == presenterData) {
                    DebugUtils.logd(TAG, "baseData == presenterData");
                //之前的数据与数据源数据相同，不需要操作
                } else if(presenterData!=null) {
                    DebugUtils.logd(TAG, "presenterData != null");
                    // 根据当期数据源新建视图
                    addVideoCellIntoLayout(ll, presenterData.getView(getActivity(), presenter));
                } else {
                    //数据源这一项为空，从此处起视为添加项
                    DebugUtils.logd(TAG, "onLayout index("+i+") is null");
                    // Lowering dataSize makes every later index fall into the empty-cell branch.
                    dataSize = i;
                    addVideoCellIntoLayout(ll, new VideoCell4AddMemberLayout(getActivity(), null, presenter));
                }
            } else if(i == dataSize) {
                //这一项为增加item位置
                DebugUtils.logd(TAG, "i == dataSize");
                // 不是添加项时替换为添加项
                if(!(child instanceof VideoCell4AddMemberLayout)){
                    addVideoCellIntoLayout(ll, new VideoCell4AddMemberLayout(getActivity(), null, presenter));
                }
            } else {//这一项为Empty
                if(!(child instanceof VideoCell4EmptyLayout)) {
                    DebugUtils.logd(TAG, "if(!(child instanceof VideoCell4EmptyLayout))");
                    addVideoCellIntoLayout(ll, new VideoCell4EmptyLayout(getActivity(), null, presenter));
                } else {
                    DebugUtils.loges(TAG, "全部else");
                }
            }
        }
    }

    /**
     * 根据Presenter重新创建全部视图
     */
    public void onLayout(){
        // Full rebuild: every slot is cleared and gets a new cell by the same index rules as
        // reLayout, then the presenter re-applies the conference state to the activity callback.
        // Example: dataSize 2 with four slots gives two participant cells, an add-member cell in
        // slot 2 and an empty cell in slot 3.
        DebugUtils.logd(TAG, "onLayout");
        if(mVCCViewList == null){
            DebugUtils.loges(TAG, "mVCCViewList is null");
            return;
        }
        if(presenter == null){
            DebugUtils.loges(TAG, "presenter is null");
            return;
        }

        //刷新一下遮罩层
        restoreMaskLayout();

        //根据数据源刷新数据到子View中
        int dataSize = presenter.getConferceRoleDataSize();
        DebugUtils.logd(TAG, "Conference Role Size="+dataSize);
        int viewSize = mVCCViewList.size();
        DebugUtils.logd(TAG, "mVCCViewList="+viewSize);
        for (int i = 0; i < viewSize; i++) {
            FrameLayout ll = mVCCViewList.get(i);
            //清除之前的子项
            ll.removeAllViews();
            BaseVideoCellLayout newLayout;
            if(i < dataSize){
                BaseConferenceVideoData baseData = presenter.getConferenceDataByIndex(i);
                if(baseData != null) {
                    newLayout = baseData.getView(getActivity(), presenter);
                }else{
                    DebugUtils.loges(TAG, "onLayout index("+i+") is null");
                    //数据源这一项为空，从此处起视为添加项
                    dataSize = i;
                    newLayout = new VideoCell4AddMemberLayout(getActivity(), null, presenter);
                }
            }else if(i == dataSize){
                // 此位置为添加成员项
                newLayout = new VideoCell4AddMemberLayout(getActivity(), null, presenter);
            }else{
                //视频个数不足，替换为空项
                newLayout = new VideoCell4EmptyLayout(getActivity(), null, presenter);
            }
            //替换视图
            ll.addView(newLayout);
        }
        // Always true at this point because of the earlier presenter check.
        if(getPresenter() != null){
            getPresenter().restoreConferState(getVcActivityCallback());
        }
    }

    /**
     * 设置所有子项的遮罩层并通知Activity
     *
     * @param visibility  遮罩层是否显示
     */
    @Override
    public void showAllItemMash(int visibility){
        // Slots without a child are skipped; the activity is notified even when no cell changed.
        for (FrameLayout flv : mVCCViewList) {
            if (flv.getChildCount()>0) {
                BaseVideoCellLayout bvcl = (BaseVideoCellLayout)flv.getChildAt(0);
                bvcl.setExtraVisibility(visibility);
            }
        }//end for
        if (vcActivityCallback != null) {
            vcActivityCallback.onOptionBarVisibility(visibility);
        }
    }

    /**
     * 通知Activity改变Title
     *
     * @param fnRes  新标题名称id
     * @param mode  会议的模式
     */
    public void callActivityTitleChange(int fnRes, int mode) {
        if (vcActivityCallback != null) {
            vcActivityCallback.onTitleChange(fnRes, mode);
        }
    }

    /**
     * 清除所有的Surface
     */
    protected void removeAllSurface(){
        // Only BaseVideoCellLayout children are recycled; the views stay attached to their slots.
        for (FrameLayout flv : mVCCViewList) {
            if (flv.getChildCount()>0) {
                View child = flv.getChildAt(0);
                if(child instanceof BaseVideoCellLayout){
                    ((BaseVideoCellLayout)child).recycle();
                }
            }
        }
    }

    /**
     * 布局文件id
     *
     * @return
     */
    public abstract int getContentLayoutResource();

    /**
     * 初始化控件
     *
     * @param root
     */
    protected abstract void initComponent(View root);

    /**
     * 重新改变大小
     *
     * @param orientation  屏幕方向
     */
    public abstract void onResizeWhenOrientationChanged(int orientation);

    /**
     * 移除Fragment
     *
     * @param mFragmentManager
     */
    public void removeFragment(FragmentManager mFragmentManager){
        // Removal is skipped for a fragment that is not added; commitAllowingStateLoss lets this
        // run after state is saved, at the cost that the removal may not be restored.
        if(isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * 切换Fragment
     *
     * @param conferenceMode  会议布局的模式
     */
    public void callloadFragment(int conferenceMode) {
        // Without an activity there is no fragment manager, so the switch is only logged.
        if(getActivity() != null) {
            callloadFragment(conferenceMode, this, getActivity().getSupportFragmentManager());
        }else{
            DebugUtils.loges(TAG, "callloadFragment(int conferenceMode) getActivity() != null ");
        }
    }

    /**
     * 切换Fragment
     *
     * @param fm
     */
    public void callloadFragment(FragmentManager fm){
        // Reuses the current mode, which takes the same-mode branch and only re-shows this
        // fragment.
        callloadFragment(currentConferenceMode, this, fm);
    }

    /**
     * 切换Fragment
     *
     * @param conferenceMode  会议布局的模式
     * @param fm
     */
    public void callloadFragment(int conferenceMode, FragmentManager fm){
        callloadFragment(conferenceMode, this, fm);
    }

    /**
     * 切换Fragment
     *
     * @param conferenceMode  会议布局的模式
     * @param f   当前的Fragment
     * @param fm
     */
    public void callloadFragment(int conferenceMode, VideoConferenceBaseFragment f, FragmentManager fm){
        // Same mode: f is put back into the conference container and the title refreshed. A
        // different mode removes f, builds a new instance, moves the presenter and callback over,
        // stops this instance's orientation listener, adds the new fragment and sets its title;
        // any exception is only logged.
        if(currentConferenceMode == conferenceMode){
            fm.beginTransaction().replace(MainConferenceActivity.CONFERENCE_LAYOUT_ID, f).commitAllowingStateLoss();
            callActivityTitleChange(getFragmentNameRes(), currentConferenceMode);
        }else{
            try {
                fm.beginTransaction().remove(f).commitAllowingStateLoss();
                //按新模式创建Fragment
                f = VideoConferenceBaseFragment.newInstance(conferenceMode, f.getVcActivityCallback());
                // The presenter is pointed at the new fragment before it is attached, so its
                // onAttach sees a non-null presenter and reloads instead of creating one.
                presenter.setFragment(f);
                f.setPresenter(presenter);

                if(f.getVcActivityCallback() != null){
            		f.getVcActivityCallback().setVideoFragment(f);
            	 }

                //切换Fragment前，关闭方向传感监听
                unregisterDetectOrientation();
                fm.beginTransaction().add(MainConferenceActivity.CONFERENCE_LAYOUT_ID, f).commitAllowingStateLoss();
		        // Title uses the new fragment's stored mode, not the requested one, so a
		        // normalised mode is shown correctly.
		        f.callActivityTitleChange(f.getFragmentNameRes(), f.currentConferenceMode);
            }catch(Exception ex){
                DebugUtils.loges(TAG, "callloadFragment",ex);
            }
        }
    }

    /**
     * 设置Presenter
     *
     * @param temp
     */
    public void setPresenter(VideoConferenceShowPresenter temp){
        this.presenter = temp;
    }

    public VideoConferenceActCallback getVcActivityCallback(){
        return this.vcActivityCallback;
    }

    public void setVcActivityCallback(VideoConferenceActCallback vca){
        this.vcActivityCallback = vca;
    }

    public int getCurrentConferenceMode(){
        return this.currentConferenceMode;
    }

    public void setCurrentConferenceMode(int currentConferenceMode) {
        this.currentConferenceMode = currentConferenceMode;
    }

    //用于判断相机操作是否过于频繁，（相机操作要加锁）
    long cameraLastOpereatTime = 0;
    /**
     * 切换摄像头
     */
    public synchronized void switchCamera(boolean isFront){
        // Example: a switch at t=1000 ms and a close at t=1300 ms give 300, not > 500, so the
        // close only shows the "too frequent" message.
        if(System.currentTimeMillis() - cameraLastOpereatTime > 500) {
        	cameraLastOpereatTime = System.currentTimeMillis();
            MultimediaManager.getInstance().getmConfManager().cameraSwitch();
        } else {
            RemindUtils.instance.showMessage(act, R.string.conf_common_camera_operator_frequence);
        }
    }

    /**
     * 关闭/打开摄像头
     */
    public synchronized boolean closeCamera(boolean excuteState){
        // Stays false when the call is throttled, so callers cannot tell a throttled request from
        // a failed one.
        boolean ret = false;
        if(System.currentTimeMillis() - cameraLastOpereatTime > 500) {
        	cameraLastOpereatTime = System.currentTimeMillis();
            ret = MultimediaManager.getInstance().getmConfManager().startVideo(excuteState);
        } else {
            RemindUtils.instance.showMessage(act, R.string.conf_common_camera_operator_frequence);
        }
        return ret;
    }
    
    //调整本地相机旋转角度
    private void rotate() {
        if(isDetached()){
            DebugUtils.loges(TAG, "isDetached");
            return;
        }
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mDegrees = 0;
        } else {
            if(mLocalRotationDegree > 0 && mLocalRotationDegree < 180 ) {
                mDegrees = 90;
            } else {
                mDegrees = 270;
            }
        }
        DebugUtils.logd(TAG, "onConfigurationChanged mDegrees：" + mDegrees + "; mLocalRotationDegree:" + mLocalRotationDegree);
        if(JusTalkManager.instance.isFloatMode()) {
            DebugUtils.logd(TAG, "rotateFloatWindow");
            JusTalkManager.instance.rotateFloatWindow(getActivity(), mDegrees);
        } else {
            DebugUtils.logd(TAG, "rotateFragment");
            String curUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            // The local user is looked up by the uid from the sync-doc link; only display data has
            // a participant model that can rotate.
            BaseConferenceVideoData localBCVD = presenter.getConferenceDataByUserID(curUid);
            if(localBCVD != null){
                if(localBCVD instanceof ConferenceVideoDisplayData) {
                    ((ConferenceVideoDisplayData)localBCVD).getParticipantModel().rotateRenderView(mDegrees);
                }else{
                    DebugUtils.loges(TAG, "rotate curUid:" + curUid + " is error type");
                }
            }else{
                DebugUtils.loges(TAG, "rotate curUid:" + curUid + " is null");
            }
        }
    }

    /**
     * 更新进度
     *
     * @param uid       数据的id
     * @param progress  进度
     */
    public void updateProgress(String uid, int progress){
        // Only display cells show progress; invite or other cells for the uid ignore it.
        BaseVideoCellLayout bvcl = findTargetVideoCell(uid);
        if(bvcl != null && bvcl instanceof BaseVideo4DisplayLayout){
            ((BaseVideo4DisplayLayout)bvcl).updateProgress(progress);
        }
    }

    /**
     * 更新一个视频会议的界面
     *
     * @param temp  数据
     */
    public void updateTargetLayout(BaseConferenceVideoData temp){
        // temp must be non-null. The cell is found by uid; a cell of the same layout kind is
        // updated in place, otherwise a new view is built from temp and placed into the same
        // parent FrameLayout.
        BaseVideoCellLayout bvcl = findTargetVideoCell(temp.getNDUid());
        if(bvcl != null && bvcl.getParent() != null & bvcl.getParent() instanceof FrameLayout) {
            //判断是否需要切换视图
            if (temp.isSameLayout(bvcl)) {
                DebugUtils.logd(TAG, "updateViewData");
                bvcl.updateViewData(temp);
            } else {
                DebugUtils.logd(TAG, "addVideoCellIntoLayout");
                ViewGroup vg = (FrameLayout) (bvcl.getParent());
                BaseVideoCellLayout newLayout = temp.getView(getActivity(), presenter);
                addVideoCellIntoLayout(vg, newLayout);
            }
        }
    }

    public void restoryOperaterBar(){
        // Re-applies the conference state to the activity only when both presenter and callback
        // exist.
        if(presenter != null && vcActivityCallback != null){
            presenter.restoreConferState(vcActivityCallback);
        }
    }

    /**
     * Returns the first slot whose cell's data has this uid, or null; uid must be non-null and
     * every slot child is cast to BaseVideoCellLayout.
     */
    public BaseVideoCellLayout findTargetVideoCell(String uid){
        BaseVideoCellLayout bvcl = null;
        for (FrameLayout flv : mVCCViewList) {
            if (flv.getChildCount() > 0) {
                bvcl = (BaseVideoCellLayout) flv.getChildAt(0);
                if(bvcl.getData() != null && uid.equals(bvcl.getData().getNDUid())){
                    return bvcl;
                }
            }
        }//end for
        return null;
    }

    /**
     * 添加邀请Item
     *
     * @param inviteData
     */
    public void updateInviteData(ConferenceVideoInviteData inviteData){
        // Invites fill the add-member slot, and the add-member cell moves one slot later. Example:
        // [A, B, add, empty] becomes [A, B, invite, add]. An existing person cell with the same
        // uid is updated instead. If the add-member cell is in the last slot, the loop ends and it
        // is not re-placed.
        if(inviteData == null || inviteData.getNDUid() == null){
            DebugUtils.loges(TAG, "updateInviteData inviteData is null");
            return;
        }

        BaseVideoCellLayout addMember = null;
        String uid = inviteData.getNDUid();
        for (FrameLayout flv : mVCCViewList) {
            if(addMember != null){
                //将添加项移到下一个位置
                addVideoCellIntoLayout(flv, addMember);
                return;
            }
            // An empty slot returns a null child, which fails both instanceof checks and is
            // skipped.
            BaseVideoCellLayout bvcl = (BaseVideoCellLayout)flv.getChildAt(0);
            if(bvcl instanceof VideoCell4PersonLayout){
                //如果已经存在VC在mVCCViewList则只更新数据
                if(uid.equals(bvcl.getData().getNDUid())) {
                    bvcl.updateViewData(inviteData);
                    return;
                }
            }else if(bvcl instanceof VideoCell4AddMemberLayout){
                addMember = bvcl;
                addVideoCellIntoLayout(flv, inviteData.getView(getActivity(), presenter));
            }
        }//end for
    }

    /**
     * 将第一个位置的视图与指定视图交换
     *
     * @param targetPosition
     * @param targetFrameLayout
     * @param currentLayout
     */
    public void swapLayoutView(int targetPosition, ViewGroup targetFrameLayout, BaseVideoCellLayout currentLayout){
        // Swaps slot 0's cell with currentLayout inside targetFrameLayout and sets the
        // fullscreen/collapse icons; targetPosition is used only as a bounds check. Both
        // containers are emptied before re-adding because a view that still has a parent cannot be
        // added to another ViewGroup.
        View targetLayout;
        if(mVCCViewList.size() > targetPosition){
            FrameLayout rightFrameLayout = mVCCViewList.get(0);
            if(rightFrameLayout.getChildCount() > 0){
                //获取要交互的位置
                targetLayout = rightFrameLayout.getChildAt(0);

                //清除
                targetFrameLayout.removeAllViews();
                rightFrameLayout.removeAllViews();

                //Make Right button
                if(targetLayout instanceof BaseVideo4DisplayLayout){
                    ((BaseVideo4DisplayLayout)targetLayout).setSwitchIcon(R.drawable.conf_meeting_fullscreen);
                }
                //Make Left button
                if(currentLayout instanceof BaseVideo4DisplayLayout){
                    ((BaseVideo4DisplayLayout)currentLayout).setSwitchIcon(R.drawable.conf_meeting_coll);
                }
                //重新添加
                targetFrameLayout.addView(targetLayout);
                rightFrameLayout.addView(currentLayout);
            }
        }
    }

    /**
     * Replaces a slot's content with newLayout and sets its mask from the operation bar; a null
     * newLayout is ignored, and a null container still gets the mask applied.
     */
    public void addVideoCellIntoLayout(ViewGroup containerLayout, BaseVideoCellLayout newLayout){
        if(newLayout == null){
            DebugUtils.loges(TAG, "addVideoCellIntoLayout view is null");
            return;
        }
        if(containerLayout != null){
            containerLayout.removeAllViews();
            containerLayout.addView(newLayout);
        }

        //根据操作栏是否显示设置遮罩层
        if(getActivity() != null && getActivity() instanceof MainConferenceActivity){
            MainConferenceActivity mca = (MainConferenceActivity) getActivity();
            if(mca.getMvcOperationBar() != null){
                newLayout.setExtraVisibility(mca.getMvcOperationBar().isShow() ? View.VISIBLE : View.GONE);
            }
        }
    }
    
}
