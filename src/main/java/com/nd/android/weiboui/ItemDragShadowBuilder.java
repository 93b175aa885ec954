/*
 * Supplies the drag shadow for a dragged list item. The shadow takes the size of the item's view
 * and is held at the touch point given at construction, so it keeps the same offset from the
 * finger as where the item was grabbed. Drawing is left to the platform default.
 */
package com.nd.android.weiboui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 该类为拖动过程中影子视图生成构建器，描述了拖动过程中的影子视图生成方式，重点关注拖动视图影子的大小和触摸点位置。
 */
public class ItemDragShadowBuilder extends View.DragShadowBuilder {

    /**
     * The x and y are copied from the constructor argument, so later changes to the caller's Point
     * do not move the shadow.
     */
    final Point touchPoint = new Point();

    /**
     * 影子视图生成构建器构造函数
     *
     * @param view       被监听视图
     * @param touchPoint 影子视图上的触摸点位置
     */
    public ItemDragShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint.set(touchPoint.x, touchPoint.y);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 影子视图生成方法，提供了影子视图的大小和影子视图的触摸点位置。
     *
     * @param shadowSize  待生成影子视图的大小
     * @param shadowTouchPoint  待生成影子视图的触摸点位置
     */
    @Override
    public void onProvideShadowMetrics(@NonNull Point shadowSize,
            @NonNull Point shadowTouchPoint) {
        View view = getView();
        // When the builder no longer has a view, both points are left as passed in.
        if (view != null) {
            shadowSize.set(view.getWidth(), view.getHeight());
            shadowTouchPoint.set(touchPoint.x, touchPoint.y);
        }
    }

    /**
     * 绘制影子视图
     *
     * @param canvas 绘制影子视图的画布
     */
    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        super.onDrawShadow(canvas);
    }
}
