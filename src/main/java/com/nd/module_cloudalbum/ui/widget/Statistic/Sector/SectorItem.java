/*
 * Holds one chart slice: its raw value, a colour resource id, and the percentage, angle, running
 * end angle and max flag derived from the value. The static getDataWithPercent fills those derived
 * fields for a whole list in place, using getMaxValue and setMaxFlag to mark the largest value.
 * SectChart later overwrites the angles while enforcing its minimum wedge size.
 */
package com.nd.module_cloudalbum.ui.widget.Statistic.Sector;

import java.util.List;

/**
 * 扇形图表的Item
 */
public class SectorItem {
    //值的大小
    private int value;
    //颜色块
    private int mColor;
    //所占百分比
    private float mPercentage;
    //扇形的角度
    private float angle;
    //头部的角度，便于ValueAnimator
    private float positionAngle;
    //标志是否是扇形图中扇形的最大尺寸
    private boolean maxFlag = false;

    public SectorItem() {
    }

    public SectorItem(int value, int color) {
        this.value = value;
        mColor = color;
    }

    /**
     * 直接获取每个item的数据，百分比，角度大小，头部的角度
     *
     * @param list
     */
    public static List<SectorItem> getDataWithPercent(List<SectorItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // For values 1, 2 and 1, the sum is 4, the percentages are 0.25, 0.5 and 0.25, and the
        // angles are 90, 180 and 90. The position angles are 90, 270 and 360.
        float sum = 0;
        for (SectorItem item : list) {
            sum += item.getValue();
        }

        float percent;
        float preAngle = 0;
        for (SectorItem item : list) {
            // sum is a float, so the division keeps the fraction instead of truncating to 0.
            percent = item.getValue() / sum;
            item.setPercentage(percent);
            item.setAngle(percent * 360);
            preAngle = preAngle + item.getAngle();
            item.setPositionAngle(preAngle);
        }
        setMaxFlag(list, getMaxValue(list));
        return list;
    }

    public static int getMaxValue(List<SectorItem> list) {
        // Returns the index of the first item holding the largest value, because the comparison is
        // strict. An empty or null list yields 0.
        int maxIndex = 0;
        int maxValue = 0;
        if (list == null || list.isEmpty()) {
            maxIndex = 0;
        } else {
            maxValue = list.get(0).getValue();
            for (int i = 1; i < list.size(); i++) {
                if (maxValue < list.get(i).getValue()) {
                    maxValue = list.get(i).getValue();
                    maxIndex = i;
                }
            }
        }
        return maxIndex;
    }

    public static void setMaxFlag(List<SectorItem> list, int index) {
        for (int i = 0; i < list.size(); i++) {
            // Every item equal to the maximum is flagged, so ties share the flag: values 3, 5 and
            // 5 give index 1 and flag both 5s. Flags are only ever set to true here.
            if (list.get(i).getValue() == list.get(index).getValue()) {
                list.get(i).setMaxFlag(true);
            }
        }
    }

    //getter和Setter
    public float getAngle() {
        return angle;
    }

    public int getColor() {
        return mColor;
    }

    public double getPercentage() {
        return mPercentage;
    }

    public float getPositionAngle() {
        return positionAngle;
    }

    public int getValue() {
        return value;
    }

    public boolean isMax() {
        return maxFlag;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setMaxFlag(boolean maxFlag) {
        this.maxFlag = maxFlag;
    }

    public void setPercentage(float percentage) {
        mPercentage = percentage;
    }

    public void setPositionAngle(float positionAngle) {
        this.positionAngle = positionAngle;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
