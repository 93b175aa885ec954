package com.nd.component.view;

/**
 * 可拖动的BaseAdapter
 */
public interface DragGridBaseAdapter {
    /**
     * 交换 reorder the items
     * 
     * @param oldPosition
     * @param newPosition
     */
    public void reorderItems(int oldPosition, int newPosition);

    /**
     * 设置隐藏位置
     * 
     * @param hidePosition
     */
    public void setHideItem(int hidePosition);

    /**
     * 删除一项
     * 
     * @param position
     */
    public void removeItem(int position);

    /**
     * 添加一项
     *
     * @param item
     */
    public boolean addOneItem(Object item);

    /**
     *
     * 获取item项
     *
     * @param position
     * @return 获取item项
     */
    public Object getOneItem(int position);

    /**
     * 设置最大item项个数,超过此项数将不在进行填加
     *
     * @param num
     */
    public void setMaxItemNum(int num);

    /**
     * 设置是否处于移动模式
     * 
     * @param isMovingMode
     */
    public void setIsMovingMode(boolean isMovingMode);
}
