/*
 * Draws a row of indicator slots, one per drawable, using selectedDrawable for the slot at
 * selectedIndex, with 2 dp gaps and the row centred vertically. setDrawables stores the images,
 * onMeasure records the view size and top offset, and onDraw lays slots out from the left, or
 * right-aligned with the selection mirrored when UrlUtils.isRightToLeft returns true. Nothing is
 * drawn until drawables and a non-zero size exist.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.nnv.library.util.DisplayUtil;

public class NewsLineLightBar extends View {

    private int selectedIndex;
    private Drawable[] drawables;
    private Drawable selectedDrawable;
    private int viewWidth;
    private int viewHeight;
    private int topOffset;
    private int drawableHeight;
    private int spacing;
    private int selectedHeight;


    public NewsLineLightBar(Context context) {
        super(context);
        initSpacing(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initSpacing(Context context){
        spacing = DisplayUtil.dip2px(context, 2);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Centres the slots: a 20 px tall view and 6 px drawables give topOffset 7. Computed only
        // here, so drawables set after measuring use the old offset until the next measure pass.
        topOffset = (viewHeight - drawableHeight)/2;
        int selectedTopOffset = (viewHeight - selectedHeight)/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(drawables != null && drawables.length>0 && viewWidth >0 && viewHeight>0){
            int left = 0; // 默认从左侧开始绘制
            // Every slot, the selected one included, takes the first drawable's intrinsic width
            // and drawableHeight.
            int width = drawables[0].getIntrinsicWidth();
            int index = selectedIndex;
            if(UrlUtils.isRightToLeft()){ // 从右开始绘制，选中索引反向
               // 5 slots with selectedIndex 1 draw the selected image in slot 3. Start offset for
               // a 200 px view, 10 px slots, 4 px spacing and 3 slots: 200 - 42 - 4 - 2 = 152,
               // giving slots at 152, 166 and 180 ending at 190.
               index = drawables.length - selectedIndex -1;
                // 计算起始偏移量
                left = getWidth() - (width+spacing)*drawables.length - spacing - 2;
            }

            int right = 0;
            for (int i=0; i<drawables.length;i++){
                if(i!=0){
                    // Each later slot starts spacing px after the previous slot's right edge.
                    left = right+spacing;
                }
                if (index == i) {

                    selectedDrawable.setBounds(
                            left,
                            topOffset,
                            left+width,
                            topOffset+drawableHeight
                    );
                    selectedDrawable.draw(canvas);

                } else {
                    drawables[i].setBounds(
                            left,
                            topOffset,
                            left+width,
                            topOffset+drawableHeight);
                    drawables[i].draw(canvas);
                }

                right = left + width;
            }
        }
    }

    public void setDrawables(Drawable[] drawables, Drawable selectedDrawable) {
        // Null or empty input keeps the previous drawables; the array is copied but its drawables
        // are shared, and heights come from the first one.
        if(drawables !=null && drawables.length>0){
            this.drawables = new Drawable[drawables.length];
            for(int i=0;i<drawables.length;i++){
                this.drawables[i] = drawables[i];
            }

            drawableHeight = drawables[0].getIntrinsicHeight();
            int width = drawables[0].getIntrinsicWidth();

            this.selectedDrawable = selectedDrawable;
            if(this.selectedDrawable == null){
                // Without a selected image the first drawable stands in, so the selected slot
                // looks like the others.
                this.selectedDrawable = drawables[0];
            }

            selectedHeight = this.selectedDrawable.getIntrinsicHeight();
            int selectedWidth = this.selectedDrawable.getIntrinsicWidth();

            int viewWidth = (width * (drawables.length-1) + selectedWidth + spacing*(drawables.length-1));

            invalidate();
        }
    }

    /**
     * No range check: an index that matches no slot leaves every slot drawn with its normal
     * drawable.
     */
    public void setSelectedIndex(int newPosition) {
        this.selectedIndex = newPosition;
        invalidate();
    }
}
