/*
 * Holds one falling petal's bitmap, starting point, vertical and horizontal speeds and start time.
 * The starting values are fixed at construction. Only x and y can change: they begin at the
 * starting point and move only through their setters.
 */
package com.nd.android.flower.lift;

import android.graphics.Bitmap;

/**
 * 一片飘落的花瓣：图片、起点、竖直与水平速度、出现的时刻与当前位置
 */
public class Petal {

    private final Bitmap image;
    private final int startX;
    private final int startY;
    private final int vertical_v;
    private final int horizontal_v;
    /**
     * Unlike the int positions and speeds, the start time is a double, and the caller picks its
     * unit.
     */
    private final double startTime;
    /**
     * Equals startX/startY until setX or setY is called.
     */
    private int x;
    private int y;

    public Petal(Bitmap image, int startX, int startY, int vertical_v, int horizontal_v, double startTime) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.vertical_v = vertical_v;
        this.horizontal_v = horizontal_v;
        this.startTime = startTime;
        this.x = startX;
        this.y = startY;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getVertical_v() {
        return vertical_v;
    }

    public int getHorizontal_v() {
        return horizontal_v;
    }

    public double getStartTime() {
        return startTime;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
