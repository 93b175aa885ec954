/*
 * Holds one falling image: its bitmap, its current drawing position, the fixed origin it started
 * from, how far it moves on each axis per unit of scaled animation time, and the animator tick at
 * which it appeared.
 */
package com.nd.module_im.im.widget.lift;

import android.graphics.Bitmap;

//花瓣
public class Petal {
    private Bitmap bitmap;
    private int x;
    private int y;
    private int originX;
    private int originY;
    //u单位时间变换量
    private double driftY;
    //漂移
    private double driftX;
    //开始时间
    private double startTime;
    /**
     * x and y begin equal to the origin, and only x and y change later, so the animator can always
     * recompute the position from the origin and the time elapsed since startTime.
     */
    public Petal(Bitmap bitmap, int startX, int startY, double driftY, double driftX, double startTime) {
        this.bitmap = bitmap;
        x = startX;
        y = startY;
        originX = startX;
        originY = startY;
        this.driftY = driftY;
        this.driftX = driftX;
        this.startTime = startTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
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

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public double getDriftY() {
        return driftY;
    }

    public double getDriftX() {
        return driftX;
    }

    public double getStartTime() {
        return startTime;
    }
}
