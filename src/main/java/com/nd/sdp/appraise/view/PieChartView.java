/*
 * Draws a donut chart of good against bad appraisals. A full circle in the good colour is covered
 * by a bad-coloured sector starting at angle 0, then by a white inner disc. The centre shows
 * either a no-data message or a rate label with the good percentage. setAppraiseCount stores the
 * counts, works out the rounded good percentage (-1 when the total is zero) and invalidates, so
 * onDraw reads only these fields. Sector percentages are drawn only when the good share is
 * strictly between 0 and 100. Each of those labels is drawn only when its share is at least 6%.
 */
package com.nd.sdp.appraise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.appraise.R;
import com.nd.sdp.imapp.fix.Hack;

public class PieChartView extends View {
    private static final String TAG = "PieChartView";

    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();

    private int mRadius;

    private float mTextSize = 40f;

    private int mGoodPercent;

    private int mGoodCount;
    private int mBadCount;

    public PieChartView(Context context) {
        super(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(getResources().getColor(R.color.pie_good_bg));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // The radius comes from the height alone, inset by 15 pixels, while the centre uses both
        // dimensions; a view wider than tall gets a circle sized to its height, centred across its
        // width.
        mRadius = (getMeasuredHeight() / 2) - 15;
        float x = getMeasuredWidth() / 2f;
        float y = getMeasuredHeight() / 2f;
        canvas.drawCircle(x, y, mRadius, mPaint);

        float innerRadius = mRadius / 2.2f;

        // No sector is drawn when everything is good (100) or there is no data (-1), leaving only
        // the good-coloured circle.
        if (mGoodPercent != 100 && mGoodPercent != -1) {
            //绘制扇形
            mPaint.setColor(getResources().getColor(R.color.pie_bad_pg));
            float left = x - mRadius;
            float right = x + mRadius;
            float top = y - mRadius;
            float bottom = y + mRadius;
            RectF oval = new RectF(left, top, right, bottom);
            int startAngel = 0;
            // Integer arithmetic: 70% good gives 30 * 360 / 100 = 108 degrees, swept clockwise
            // from the 3 o'clock position.
            int sweepAngel = (100 - mGoodPercent) * 360 / 100;
            canvas.drawArc(oval, startAngel, sweepAngel, true, mPaint);

            //绘制扇形分割线
            double cox = x + mRadius * Math.cos(sweepAngel * Math.PI / 180);
            double coy = y + mRadius * Math.sin(sweepAngel * Math.PI / 180);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(5f);
            // At 0% good the sector is a full circle, so no divider lines or labels are drawn.
            if (mGoodPercent != 0) {
                canvas.drawLine(x, y, (float) cox, (float) coy, mPaint);
                canvas.drawLine(x, y, x + mRadius, y, mPaint);

                //绘制扇形字体
                String badTxt = (100 - mGoodPercent) + "%";
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(mTextSize / 1.2f);
                Rect rect = new Rect();

                //不满95绘制负点
                float radMiddle = innerRadius + (mRadius - innerRadius) / 2f;
                if (mGoodPercent < 95) {
                    mTextPaint.getTextBounds(badTxt, 0, badTxt.length(), rect);
                    // Half the sweep gives the sector's middle angle; integer division turns a
                    // sweep of 107 into 53. centerY holds the text width and centerX its height,
                    // and both are used to centre the text on that point.
                    float angel = sweepAngel / 2;
                    float centerX = rect.height();
                    float centerY = mTextPaint.measureText(badTxt, 0, badTxt.length());

                    float xLoc = (float) (x + radMiddle * Math.cos(angel * Math.PI / 180) - centerY / 2);
                    float yLoc = (float) (y + radMiddle * Math.sin(angel * Math.PI / 180) + centerX / 2);
                    canvas.drawText(badTxt, xLoc, yLoc, mTextPaint);
                }
                //绘制正点
                if (mGoodPercent > 5) {
                    String goodTxt = mGoodPercent + "%";
                    // Adding 180 to half the bad sweep gives the good sector's middle, e.g. 54 +
                    // 180 = 234, which is halfway between 108 and 360 at 70% good.
                    float radMiddleGood = sweepAngel / 2 + 180;
                    mTextPaint.getTextBounds(goodTxt, 0, goodTxt.length(), rect);
                    float radYLoc = rect.height();
                    float radXLoc = mTextPaint.measureText(goodTxt, 0, goodTxt.length());
                    float posX = (float) (x + radMiddle * Math.cos(radMiddleGood * Math.PI / 180) - radXLoc / 2);
                    float posY = (float) (y + radMiddle * Math.sin(radMiddleGood * Math.PI / 180) + radYLoc / 2);
                    canvas.drawText(goodTxt, posX, posY, mTextPaint);
                }
            }
        }

        //绘制扇形内部圆
        mPaint.setColor(Color.WHITE);
        // Painted after the sector so it covers the centre and leaves a ring.
        canvas.drawCircle(x, y, innerRadius, mPaint);

        //绘制评价文字及比率
        mTextPaint.setColor(getResources().getColor(R.color.green)); //评价文字颜色
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(5f);
        mTextPaint.setTextSize(mTextSize);
        // Both counts zero is the no-data case, which setAppraiseCount marked with -1.
        if(mGoodCount == 0 && mBadCount == 0){
            String strNoAppraiseData = getResources().getString(R.string.no_appraise_data);
            Rect rect = new Rect();
            mTextPaint.getTextBounds(strNoAppraiseData, 0, strNoAppraiseData.length(), rect);
            float height = rect.height();

            // x - innerRadius + offX works out to x minus half the text width, which centres the
            // message on the disc.
            float offX = innerRadius - mTextPaint.measureText(strNoAppraiseData,
                    0, strNoAppraiseData.length()) / 2f;

            canvas.drawText(getResources().getString(R.string.no_appraise_data),
                    x-innerRadius+offX, y+height/2, mTextPaint);
        }else{
            String strEvalute = getResources().getString(R.string.appraise_rate);
            String strRate = mGoodPercent + "%";
            float textMarginRate = 10f;

            //评价为字居中距离
            float offXEvalute = (innerRadius * 2 - mTextPaint.measureText(strEvalute,
                    0, strEvalute.length())) / 2;
            Rect rectEvalute = new Rect();
            mTextPaint.getTextBounds(strEvalute, 0, strEvalute.length(), rectEvalute);
            float txtHeight = rectEvalute.height();

            // The vertical space left after two text lines and a 10-pixel gap is split above and
            // below; an inner radius of 50 and a text height of 30 give (100 - 60 - 10) / 2 = 15.
            float offYEvalute = (innerRadius * 2 - 2 * txtHeight - textMarginRate) / 2;
            //绘制评价文字
            canvas.drawText(strEvalute, x - innerRadius + offXEvalute,
                    y - innerRadius + offYEvalute + txtHeight, mTextPaint);

            float offXRate = (innerRadius * 2 - mTextPaint.measureText(strRate,
                    0, strRate.length())) / 2;
            // The rate's baseline sits offYEvalute above the disc's bottom, matching the label's
            // top margin.
            canvas.drawText(strRate, x - innerRadius + offXRate,
                    y + innerRadius - offYEvalute, mTextPaint);
        }
    }

    public void setAppraiseCount(int goodCount, int badCount) {
        mGoodCount = goodCount;
        mBadCount = badCount;

        if (mGoodCount + mBadCount != 0) {
            // The good share is rounded: 2 good and 1 bad gives 66.67, which becomes 67, so the
            // bad sector shows 33.
            this.mGoodPercent = Math.round((float) goodCount / (goodCount + badCount) * 100);
        } else {
            // -1 marks no data; onDraw treats it like 100 for the sector, so a full good-coloured
            // circle is shown.
            this.mGoodPercent = -1;
        }

        invalidate();
    }
}
