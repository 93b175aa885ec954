package com.nd.android.video.sdk.device;

import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 摄像头设备接口
 *
 */
public interface IVideoDevice extends IDevice {
    /**
     * 设备本地预览
     * @param preview 预览数据
     * @param bEnable 是否显示预览
     */
    void localPreview(SurfaceView preview, int bEnable);

    /**
     * 设置远端视频的显示窗口
     *
     * @param layoutParam 显示窗口布局
     * @param bExist 该显示窗口的上一个窗口是否已经显示了
     * @return	SurfaceView底层网络处理窗口
     */
    SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParam, boolean bExist);

    /**
     * 设置视频显示方式，方便后续增加一些显示效果
     */
    void setVideoPlayModel();

}
