/*
 * Tracks an offset and a page size for offset-based requests. The adapter calls init on a fresh
 * load and nextPage after each load-more, which advances the offset by one page.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 分页控制器 ，设置和提供offset和limit属性
 * 
 */
public class ActOffsetActPageInfo implements IActPageInfo<Object> {
    private int offset = 0;
    /**
     * Default page size; a limit set through the constructor or setLimit is kept across init().
     */
    private int limit = 20;

    public ActOffsetActPageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActOffsetActPageInfo(int os, int li) {
        offset = os;
        limit = li;
    }

    /**
     * 获取网络请求的偏移参数值
     */
    public int getOffsetForRequest(ActCallStyle ca) {
        // Load-more asks for the page after the current offset, and any other style starts at 0.
        // With limit 20, the first load-more requests 20; after nextPage moves the offset to 20,
        // the next one requests 40.
        return (ca == ActCallStyle.CALL_STYLE_LOADMORE) ? offset + limit : 0;
    }

    /**
     * 获取网络请求的数量参数值
     */
    public int getLimitForRequest(ActCallStyle ca) {
        return limit;

    }

    /**
     * 翻到下一页
     */
    @Override
    public void nextPage(List<Object> list) {
        offset = offset + limit;
    }

    /**
     * 是否还有更多的项
     */
    @Override
    public boolean hasMore(int count) {
        // A full page means more may follow: with limit 20, 20 items give true and 19 give false.
        return count >= limit;
    }

    /**
     * 初始化操作
     */
    @Override
    public void init() {
        offset = 0;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
