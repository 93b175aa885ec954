/*
 * Base model for a tile: it holds the edit flag, the attached view, the Context and the owning
 * platter. It gives no-op defaults for click, data-loading and lifecycle hooks, and onDestory
 * hands the destroy call to the view. The view, context and container are transient, so of these
 * fields only mEditMode survives Java serialization; on a deserialized tile the other three are
 * null.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileClickable;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

import java.io.Serializable;

/**
 * <p>此类实现了简易的定义与ITile相关的数据模型对象
 * <p>其中包含ITileView及Platter载体的实例，简单的数据获取接口实现
 * <p>并负责View的相关生命周期的承载
 */
public abstract class BaseTile implements ITile, ITileClickable, Serializable, Comparable<BaseTile> {

	/**
	 * 是否可编辑状态
	 */
	protected boolean mEditMode = false;

	/**
	 * 当前Tile对象指向的ITileView引用
	 */
	protected transient ITileView mView = null;

	/**
	 * 执行Context
	 */
	protected transient Context mContext = null;

	/**
	 * 隶属的Container
	 */
	protected transient IPlatter mContainer = null;

	public BaseTile(@NonNull Context context, @NonNull IPlatter container){
		// Both arguments are checked when the tile is built, so a new tile starts with a context
		// and a container. setContainer can replace the container later without any check.
		mContext = ParamUtils.checkNotNull(context, "Context can not be null");
		mContainer = ParamUtils.checkNotNull(container,"Container can not be null");
	}

    /**
     * 设置是否可编辑
     * @param editable
     */
    @Override
    public void setEditable(boolean editable) {
        mEditMode = editable;
    }

    @Override
    public boolean isEditable() {
        return mEditMode;
    }

	/**
	 * Every pair of tiles compares equal, so a stable sort such as Collections.sort leaves their
	 * order unchanged.
	 */
	@Override
	public int compareTo(@NonNull BaseTile another) {
		// TODO 外部需要重写此类的默认排序方法
		return 0;
	}

	// TODO 暂时使用Object默认行为
	@Override
	public boolean equals(Object o) {
		// This is identity equality, so two tiles with the same data are still unequal.
		return super.equals(o);
	}

    /**
     * 设置当前关联的视图
     * 子类可以继承此类拓展特定视图行为
     * @param view
     */
	public void setView(ITileView view) {
        // Subclasses override this to add type checks before calling here; null is always
        // rejected.
        mView = ParamUtils.checkNotNull(view, "View Can not be null");
	}

    /**
     * 获取当前关联的视图
     * @return The view of current tile
     */
	@Override
	public ITileView getView() {
		return this.mView;
	}

    public void setContainer(IPlatter container){
        mContainer = container;
    }

    @Override
	public void initData() {
	}

	/**
	 * 获取Context
	 * @return The method access Context
	 */
	public Context getContext(){
		return this.mContext;
	}

	@Override
	public void onClick(View view) { }

	@Override
	public void onStart() { }

	@Override
	public void onResume() { }

	@Override
	public void onPause() { }

	@Override
	public void onStop() { }

	@Override
	public void onDestory(){
		// The view may never have been set, so it is only destroyed when present.
		if(mView != null){
			mView.destory();
		}
	}

}
