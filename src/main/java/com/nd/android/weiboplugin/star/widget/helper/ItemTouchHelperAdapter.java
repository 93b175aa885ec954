package com.nd.android.weiboplugin.star.widget.helper;

/**
 * 拖拽排序Adapter
 * 
 */
public interface ItemTouchHelperAdapter {

	/**
	 * 拖拽移动回调
	 * 
	 * @param fromPosition
	 * @param toPosition
	 * @return
	 */
	boolean onItemMove(int fromPosition, int toPosition);

	/**
	 * 拖拽删除回调
	 * 
	 * @param position
	 */
	void onItemDismiss(int position);
}
