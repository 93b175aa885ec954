package com.nd.texteffect.view.widget;

import android.graphics.Canvas;

/**
 * 弹幕
 */
public interface IBarrageItem {
    /**
     * 绘制弹幕并按速度移动位置
     *
     * @param canvas 画布
     * @param canMove 是否可以移动
     */
    void doDraw(Canvas canvas, boolean canMove);

    /**
     * 设置开始位置
     *
     * @param x 开始位置x
     * @param y 开始位置y
     */
    void setStartPosition(int x, int y);

    /**
     * 随机生成色彩
     **/
    int generateTextColor();

    /**
     * 随机生成描边色彩
     **/
    int generateStrokeColor();

    /**
     * 随机生成字符大小
     **/
    int generateTextSize();

    /**
     * 设置弹幕的速度
     **/
    void setSpeedFactor(double factor);

    /**
     * 获取速度因子
     **/
    double getSpeedFactor();

    /**
     * 弹幕是否已出屏幕
     **/
    boolean isOut();

    /**
     * 设置弹幕的容器尺寸
     */
    void setContainer(int width, int height);

    /**
     * 弹幕的宽
     */
    int getWidth();

    /**
     * 弹幕的高
     */
    int getHeight();

    /**
     * 当前位置
     */
    int getCurrX();

    /**
     * 当前位置
     */
    int getCurrY();

    /**
     * 设置弹幕文本内容
     *
     * @param content 弹幕文本内容
     */
    void setContent(CharSequence content);

    /**
     * Returns true if placing this item behind runningItem in the same row would overlap it by
     * more than the container allows before runningItem has left.
     */
    boolean willHit(IBarrageItem runningItem);
}
