/*
 * Pages comments by id for timeline requests. getTimeLineId gives the id for the next request: on
 * load-more it is the cmtId of the last comment in the given list, otherwise maxId, which stays
 * Long.MAX_VALUE after each init. nextPage stores that last id.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 分页控制器
 * 
 * 按时间线ID分页，size：单页条目数
 * 
 */
public class ActTimeLineActPageInfo implements IActPageInfo<CmtIrtComment> {
    private long maxId = Long.MAX_VALUE; // 大于maxId的数据，一般不用
    private long minId = Long.MAX_VALUE; // 小于minId的数据(关键),可以用于翻页
    private int size = 20;// 分页的参数， 返回条件:size <= 条目数 size会根据设置选项而改变

    public ActTimeLineActPageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取分页的参数
     */
    public int getSize() {
        return size;
    }

    /**
     * 设置分页的参数
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 获取时间线的ID
     */
    public long getTimeLineId(ActCallStyle ca, List<CmtIrtComment> list) {
        // On load-more the id is read from the list passed in, not from the stored minId.
        return (ca == ActCallStyle.CALL_STYLE_LOADMORE)
                ? getCurrentMinId(list)
                : maxId;
    }

    /**
     * 是否还有多余的数据可以加载
     */
    @Override
    public boolean hasMore(int count) {
        // Example: with size 20, a page of 20 comments gives true and a page of 5 gives false.
        return count >= size;
    }

    /**
     * 进行下一页操作
     */
    @Override
    public void nextPage(List<CmtIrtComment> list) {
        minId = getCurrentMinId(list);
    }

    /**
     * 获取列表中最后一项的ID
     */
    private long getCurrentMinId(List<CmtIrtComment> list) {
        // A null or empty list gives Long.MAX_VALUE.
        long cmtId = Long.MAX_VALUE;
        if (list != null && list.size() > 0) {
            // The last element is taken as the smallest id, so the list is expected in descending
            // id order.
            CmtIrtComment crt = list.get(list.size() - 1);
            cmtId = crt.getCmtId();
        }
        return cmtId;
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        maxId = Long.MAX_VALUE;
        minId = Long.MAX_VALUE;
        // size is kept, so a page size set through setSize survives a refresh.
    }

}
