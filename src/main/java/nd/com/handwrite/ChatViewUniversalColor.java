/*
 * A color picker view that draws a hue ring around a center dot showing the current color, and
 * below them a bar shading from black through that color to white. Touching the ring picks a hue
 * by angle, and touching the bar mixes along the gradient; both recolor the dot and rebuild the
 * bar. Pressing and releasing on the dot reports its color to the listener. init derives all sizes
 * from screen width. onDraw translates the canvas by center, and onTouchEvent subtracts the same
 * offset, so both work around the dot.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 颜色选择器控件
 */

public class ChatViewUniversalColor extends View {
    private Paint ringPaint;//画色环的笔
    private Paint centerPaint;//画中心点
    private Paint rectPaint;//画矩形

    private int halfWidth;//半屏幕：根据屏幕宽度除2而得的值
    private float outerRadius;//色环半径：半屏幕的值除4
    private int rectHalfWidth;//矩形的半宽：也是中心点圆心的横坐标
    private int rectTop;//矩形高度的最高点
    private int rectBottom;//矩形高度的最低点

    private int center;//色环半径加上一半环宽，也是画布中心的坐标
    private int centerRadius;//中心点圆的半径
    private int[] sweepColors;//扫描颜色
    private int[] gradientColors;//渐变颜色：黑色-->对应的颜色-->白色
    private boolean pressed;//是否按在中心区域
    private boolean highlighted;//是否点击

    //颜色选择改变的回调
    private ChatViewScrawlContainer.ColorChangeListener colorListener;

    public ChatViewUniversalColor(Context context) {
        super(context);
        // Black is the starting dot color and the middle stop of the bar.
        init(0xFF000000);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewUniversalColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0xFF000000);
    }

    //设置颜色选择改变的回调接口
    public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorChangeListener listener) {
        this.colorListener = listener;
    }

    /**
     * 绘制颜色选择器的界面图
     * @param color 当前的颜色
     */
    public void init(int color) {
        setBackgroundColor(0xFFCCCCCC);
        //扫描颜色：设置颜色的组合
        sweepColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

        //圆心从右边开始
        Shader s = new SweepGradient(0, 0, sweepColors, null);

        //颜色选择器
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Example with a 1080-pixel-wide screen: halfWidth 540, centerRadius 30, outerRadius 135,
        // ringWidth 180, center 225, rectTop 285, rectBottom 315.
        halfWidth = this.getContext().getResources().getDisplayMetrics().widthPixels / 2;

        //中心点圈圈的半径
        centerRadius = halfWidth / 18;
        //色环的半径
        outerRadius = halfWidth / 4;

        //ringWidth
        float ringWidth = halfWidth / 3;
        // center is the ring's outer edge, so a square of side 2*center just holds the ring.
        center = (int)(outerRadius + ringWidth / 2);//色环半径和一半环宽的和
        rectHalfWidth = center;//矩形的半宽

        //矩形的高度
        rectTop = rectHalfWidth + centerRadius * 2;
        rectBottom = rectTop + centerRadius;

        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);

        //中心点控制
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置位中间的颜色
        centerPaint.setColor(color);
        centerPaint.setStrokeWidth(1);//线的宽度

        //黑色-->对应颜色-->白色
        gradientColors = new int[] { Color.BLACK, color, Color.WHITE };

        //矩形的控制
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStrokeWidth(1);

        //更新渐变
        updateGradient(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景的颜色：在这里设置有用的效果
        canvas.drawColor(0xffB8B8B8);

        // Every coordinate after this is relative to the dot center, which matches the offset
        // removed in onTouchEvent.
        canvas.translate(center, center);

        //画色环，以宽度为画笔的宽度
        canvas.drawCircle(0, 0, outerRadius, ringPaint);

        //画中心点
        float r = centerRadius;
        canvas.drawCircle(0, 0, r, centerPaint);//前面2个参数是中心点的坐标位置

        //画矩形
        RectF rect = new RectF(0 - rectHalfWidth, rectTop, rectHalfWidth, rectBottom);
        canvas.drawRect(rect, rectPaint);

        // While pressed, an outline is drawn just outside the dot: full alpha when the finger is
        // on the dot, half alpha when it has moved off. The style then goes back to FILL for the
        // next plain draw.
        if (pressed) {
            //绘制图形样式：边框
            centerPaint.setStyle(Paint.Style.STROKE);
            if (highlighted) {//如果按在中点
                centerPaint.setAlpha(0xFF);
            }
            else {
                centerPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);

            //绘制图形样式：填充
            centerPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击当前位置的x,y坐标
        float cx = event.getX() - center;
        float cy = event.getY() - center;

        //当前点击位置的半径
        double d = Math.sqrt(cx * cx + cy * cy);

        //是否点击在颜色选择器的内区域内
        boolean inCenter = d <= centerRadius;
        //是否点击在颜色选择器的内区域和外边框内
        boolean inRing = d <= center;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = inCenter;//点击中心区域
                if (inCenter) {//点击中心区域
                    highlighted = true;
                    invalidate();//自调ondraw刷新界面
                    // The break applies only to a touch on the dot; any other down touch falls
                    // through and picks a color like a move.
                    break;
                }
                //不在中心区域时，按下即按移动处理选色
            case MotionEvent.ACTION_MOVE:
                if (pressed) {//如果按下在内区域
                    //点击事件不在中心点
                    if (highlighted != inCenter) {
                        highlighted = inCenter;//保持点击状态
                        invalidate();//自调ondraw刷新界面
                    }
                }

                //直接处理矩形区域点击事件--这里是点击渐变区域的范围处理
                else if (cx >= 0 - rectHalfWidth && cx <= rectHalfWidth && cy <= rectBottom && cy >= rectTop) {
                    int color;
                    int c0, c1;
                    float p;
                    // The left half of the bar mixes black into the current color and the right
                    // half mixes the current color into white. With rectHalfWidth 225, cx -225
                    // gives black, 0 gives the color itself and 225 gives white.
                    if (cx < 0) {
                        c0 = gradientColors[0];
                        c1 = gradientColors[1];
                        p = (cx + rectHalfWidth) / rectHalfWidth;
                    } else {
                        c0 = gradientColors[1];
                        c1 = gradientColors[2];
                        p = cx / rectHalfWidth;
                    }
                    int a = ave(Color.alpha(c0), Color.alpha(c1), p);
                    int r = ave(Color.red(c0), Color.red(c1), p);
                    int g = ave(Color.green(c0), Color.green(c1), p);
                    int b = ave(Color.blue(c0), Color.blue(c1), p);
                    color = Color.argb(a, r, g, b);
                    centerPaint.setColor(color);
                    // The chosen shade becomes the new middle stop, so later touches on the bar
                    // mix from that shade.
                    updateGradient(color);
                    invalidate();
                }
                //点击范围在内区域和外边框区域
                else if (inRing) {
                    //这里对颜色的改变也在这里做控制
                    float a = (float) Math.atan2(cy, cx);
                    // atan2 gives -π to π radians; dividing by 2π and adding 1 to negatives maps
                    // it to 0–1, clockwise from the right. Directly below the center gives 0.25.
                    a = a / 6.283185F;

                    if (a < 0) {
                        a++;
                    }

                    int color = sweepColorAt(sweepColors, a);

                    //设置中心点的颜色
                    centerPaint.setColor(color);
                    updateGradient(color);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                if (pressed) {//如果按在内区域
                    //点击范围在内区域
                    if (inCenter && colorListener != null) {
                        //回调具体的颜色值
                        colorListener.onColorChanged(centerPaint.getColor());
                    }
                    pressed = false;//未按下中心点的状态
                    invalidate();
                }
                break;
        }
        return true;
    }

    //计算切换的颜色
    private int sweepColorAt(int[] colors, float unit) {
        if (unit <= 0)
            return colors[0];
        if (unit >= 1)
            return colors[colors.length - 1];

        // With seven stops, unit 0.25 gives p 1.5: index 1 (magenta) mixed halfway into index 2
        // (blue), which yields 0xFF8000FF.
        float p = unit * (colors.length - 1);
        int i = (int)p;
        p -= i;

        // now p is just the fractional part [0…1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    private int ave(int s, int d, float p) {
        // Linear mix rounded to an int: p 0 gives s and p 1 gives d.
        return s + Math.round(p * (d - s));
    }

    /**
     * 设置画笔颜色
     *
     * @param color 当前的颜色
     */
    public void setColor(int color) {
        // Only the dot changes; the bar keeps its old middle stop until updateGradient runs again.
        centerPaint.setColor(color);
    }

    private void updateGradient(int color) {
        gradientColors[1] = color;
        Shader gradient = new LinearGradient(0 - rectHalfWidth, 0, rectHalfWidth, 0, gradientColors, null, Shader.TileMode.CLAMP);
        rectPaint.setShader(gradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. With the 1080-pixel example the size is 450 by 570,
        // enough for the square ring area plus the bar below it, which ends at 540.
        setMeasuredDimension(center * 2, center * 2 + centerRadius * 4);
    }
}
