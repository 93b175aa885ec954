package com.nd.conference.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.views.videocell.BaseVideoCellLayout;

import java.util.ArrayList;

/**
 * 
 *
 * @Description: 视频会议窗口管理类
 * 
 */
public interface IVideoConferenceShowPresenter {

    /**
     * 会议成员数量
     * 
     * @return
     */
    public int getConferceRoleDataSize();
    /**
     * 主持人控制switch
     * @param conf_cell
     */
    public void switchMode(Context ctx, ViewGroup parent, BaseVideoCellLayout conf_cell);
    
    
    /**
     * index is a position in the member data that getConferceRoleDataSize counts.
     */
    public BaseConferenceVideoData getConferenceDataByIndex(int index);

    public BaseConferenceVideoData getConferenceDataByUserID(String uid);
    /**
     * 更新会商视频
     * 场景:
     * 1、进入会议时,请求全部视频数据从无到有
     * 2、切换会议页面返回时,从无到有的更新数据
     * 3、从未打开视频到打开前置或后置摄像头.
     */
    void reloadData();
    
    /**
     * 开启或者打开视频,从而展示或者去除该用户显示.
     * 
     * @param data
     */
    public void deleteConferenceData(BaseConferenceVideoData data);
    /**
     * 开启流和渲染显示
     * @param ctx
     * @param date
     * @param parent
     * @param conf_cell
     */
    public void startMedia(Context ctx, Object date, ViewGroup parent, BaseVideoCellLayout conf_cell);
    /**
     * 关闭vcc,关闭流，停止接收
     * @param ctx
     * @param date
     * @param parent
     * @param conf_cell
     */
    public void stopMedia(Context ctx, Object date, ViewGroup parent, BaseVideoCellLayout conf_cell);
    

    /**
     * Asks for the video of all members, as used when entering a conference.
     */
    void requestAllVideo();

    /**
     * 设置fragment显示的类型
     * @param videoFrag
     */
    public void register(VideoConferenceBaseFragment videoFrag);
    
    /**
     * 销毁Fragment
     */
    public void unregister();
    
    /**
     * 销毁Presenter
     */
    public void destory();
    
    public void startAddMember(Context ctx);
    
    /**
     * 通知vcc 更新会议相关信息
     * @param cb
     */
    public void restoreConferState(VideoConferenceActCallback cb);
    
    /**
     * 邀请人员
     * @param selects
     */
    public void doInvite(ArrayList<String> selects);

    /**
     * 按下按钮三秒后如果列表还存在2、3、4 三个页面，将这三页的停止下来
     * 1、退出2、3、4页面
     * 2、关闭2、3、4的vcc,并删除已经添加的window
     */
    public abstract void showMaskLayout(int videoType);
}
