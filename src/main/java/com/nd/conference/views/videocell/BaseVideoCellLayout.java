/*
 * Base for every conference video cell: each cell is a RelativeLayout that inflates its own layout
 * into itself at construction, binds its child views and renders its data object, while taps and
 * media actions go to a presenter. Construction runs initialDisplayLayout, which calls the
 * subclass's getViewResource, initComponent and updateViewData in that order. This happens before
 * any subclass constructor body or field initializer has run.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频布局基类
 */
public abstract class BaseVideoCellLayout extends RelativeLayout {
    /**
     * 区域布局2
     */
    protected View maskLayout;
    protected LayoutInflater layoutInflater;
    /**
     * 展示对象
     */
    protected BaseConferenceVideoData data;
    protected IVideoConferenceShowPresenter presenter;

    public BaseVideoCellLayout(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
        initialDisplayLayout();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Data is stored before initialDisplayLayout, so subclass initComponent and updateViewData can
     * already read it. The presenter is assigned only after this returns, so it is still null
     * during that first pass.
     */
    private BaseVideoCellLayout(Context context, BaseConferenceVideoData data) {
        super(context);
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        initialDisplayLayout();
    }

    public BaseVideoCellLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        this(context, data);
        this.presenter = presenter;
    }

    /**
     * 按类型创建对应的视图
     */
    public void initialDisplayLayout() {
        // Attaching to this view lets initComponent search this for the inflated children.
        // initComponent must come before updateViewData because updates write into the views it
        // binds. Subclasses must assign maskLayout there, since nothing in this class does.
        layoutInflater.inflate(getViewResource(), this, true);
        initComponent(this);
        updateViewData(data);
    }

    /**
     * 获取布局具体xml资源
     *
     * @return 布局资源
     */
    public abstract int getViewResource();

    /**
     * 初始化组件对象
     *
     * @param view 入口view
     */
    public abstract void initComponent(View view);

    /**
     * 改变视图内容
     *
     * @param data 展示对象
     */
    public abstract void updateViewData(BaseConferenceVideoData data);

    /**
     * 释放资源
     */
    public abstract void recycle();

    /**
     * 设置额外操作可见
     *
     * @param visibility 可见值
     */
    public abstract void setExtraVisibility(int visibility);

    public String getNDUid() {
        if (data != null) {
            return data.getNDUid();
        }
        return "";
    }

    public BaseConferenceVideoData getData() {
        return data;
    }

    public void setData(BaseConferenceVideoData data) {
        this.data = data;
    }

    public IVideoConferenceShowPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugUtils.logd("VideoDev", getClass().getSimpleName() + "is onDetachedFromWindow");
    }
}
