/*
 * Draws a donut chart. A border circle comes first, then pie slices starting at 270 degrees (the
 * top) and running clockwise, then a shade circle and a hole circle painted over the middle.
 * setPieDataList only stores the list, so a redraw has to be requested separately, as PieChartView
 * does. Each slice's percent is treated as a share of 100.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.List;

/**
 * 自定义View 饼状图
 */
public class PieChart extends View {

    /**
     * 描述第一片扇形区域的开始角度
     */
    private static final float START_FDEG = 270;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 图表所用的数据
     */
    private List<PieData> mPieDataList;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setPieDataList(List<PieData> list){
        mPieDataList = list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null or empty list draws nothing at all, not even the border.
        if(mPieDataList == null || mPieDataList.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // All radii come from the width alone, and the height only sets the vertical center. For
        // width 220 the radii are 110 for the border, 105 for the slices, 70 for the shade and 60
        // for the hole.
        float maxRadius = width / 2.0f;//最大半径
        float pieRadius = maxRadius * 0.95454544f; //扇形半径
        float shadeRadius = maxRadius * 0.6363636f; // 阴影半径
        float holeRadius = maxRadius * 0.54545456f; // 内部空心半径
        float borderRadius = maxRadius; // 外圆border 半径
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        //扇形外接矩形
        float pieLeftX = centerX - pieRadius;
        float pieLeftY = centerY - pieRadius;
        float pieRightX = centerX + pieRadius;
        float pieRightY = centerY + pieRadius;
        RectF boxRectF = new RectF(pieLeftX, pieLeftY, pieRightX, pieRightY);

        // Order matters because later circles cover earlier ones. In the 220 example the slices
        // show between 70 and 105, a shade ring between 60 and 70, and a border band between 105
        // and 110.
        drawEdge(canvas, centerX, centerY, borderRadius); //先绘制外层圆

        drawData(canvas, boxRectF); //绘制扇形

        drawShade(canvas, centerX, centerY, shadeRadius); //绘制阴影

        drawHole(canvas, centerX, centerY, holeRadius); //绘制空心区域
    }

    private void drawEdge(Canvas canvas, float centerX, float centerY, float borderRadius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.color10));
        canvas.drawCircle(centerX, centerY, borderRadius, mPaint);
        canvas.restore();
    }

    private void drawData(Canvas canvas, RectF boxRectF){
        canvas.save();
        float fromDegree = START_FDEG; //起始角度
        // The single paint is shared, so each draw step sets its color first.
        for(PieData pieData : mPieDataList){
            float percent = pieData.getPercent();
            mPaint.setColor(pieData.getLegend().getColor());
            // For example, 25 percent sweeps 90 degrees. Percents that do not add up to 100 leave
            // a gap or overlap at the top.
            float sweepDegree = 360 * percent / 100f;
            canvas.drawArc(boxRectF, fromDegree, sweepDegree, true, mPaint);
            // Wraps into 0 to 360. A 25 percent first slice runs from 270 to 360, and the next one
            // starts at 0.
            fromDegree = (fromDegree + sweepDegree) % 360;
        }
        canvas.restore();
    }

    private void drawShade(Canvas canvas, float centerX, float centerY, float shadeRadius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.ele_exp_wq_shade_color));
        canvas.drawCircle(centerX, centerY, shadeRadius, mPaint);
        canvas.restore();
    }

    private void drawHole(Canvas canvas, float centerX, float centerY, float holeRadius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.color7));
        canvas.drawCircle(centerX, centerY, holeRadius, mPaint);
        canvas.restore();
    }
}
