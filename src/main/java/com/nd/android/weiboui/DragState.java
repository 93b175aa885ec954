package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 该类为拖动单个列表项时携带的状态，描述了拖动项的附件信息和位置。
 * 该状态在拖动视图控制类中参与拖动事件判断
 */
public class DragState {
    /**
     * 附件信息
     */
    private AttachInfo item;
    /**
     * 拖动项的位置
     */
    private int position;

    /**
     * 拖动状态构造函数
     *
     * @param mItem   附件信息值对象
     * @param mItemId 拖动项的位置
     */
    public DragState(AttachInfo mItem, int mItemId) {
        // The position is stored as passed and returned unchanged. RecyclerDragListener passes it
        // to moveItem when the drag starts.
        this.item = mItem;
        this.position = mItemId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 附件信息值对象标准获取函数
     *
     * @return 附件信息
     */
    public AttachInfo getItem() {
        return this.item;
    }

    /**
     * 拖动项位置的标准获取函数
     *
     * @return 拖动项的位置
     */
    public int getPosition() {
        return this.position;
    }
}
