/*
 * Maps integer resource type codes to five kinds and derives display data from each kind: an icon
 * level, whether an id or a duration applies, a formatted cost string and an exercise type number.
 * Decoding goes through valueOf(int), where code 5 also yields EXAM and any unknown code yields
 * NONE, so codes and constants do not map one to one.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public enum ResourceType {

    NONE(0),

    VIDEO(1),

    DOCUMENT(2),

    EXAM(3),

    PAPER(4),

    ;

    private int code;

    public int getCode() {
        return code;
    }

    ResourceType(int code) {
        this.code = code;
    }


    public static ResourceType valueOf(int resType) {
        ResourceType resourceType;
        switch (resType) {
            case 1:
                resourceType = VIDEO;
                break;
            case 2:
                resourceType = DOCUMENT;
                break;
            case 3:
            case 5:
                resourceType = EXAM;
                break;
            case 4:
                resourceType = PAPER;
                break;
            default:
                resourceType = NONE;
                break;
        }
        return resourceType;

    }

    /**
     * 获取资源类型图标图像levle
     */
    public int getIconDrawableLevel() {
        // PAPER reuses EXAM's level 3. Every other kind returns its own code, 0 to 3.
        return this == PAPER ? EXAM.getCode() : this.code;
    }

    public boolean hasResourceId() {
        return this != NONE;
    }

    public boolean hasDuration() {
        // True only for VIDEO and DOCUMENT.
        return this != NONE && this != EXAM && this != PAPER;
    }


    public String getStatusForShow(long cost) {
        String statusForShow;
        switch (this) {
            case VIDEO:
                // For VIDEO, cost is treated as seconds, cast to int and shown as minutes and
                // seconds. EXAM and PAPER get the item unit string, DOCUMENT gets the page unit
                // string, and NONE gets the bare number.
                statusForShow = convertTime((int) cost);
                break;
            case EXAM:
            case PAPER:
                statusForShow = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string
                        .course_str_item_unit);
                break;
            case DOCUMENT:
                statusForShow = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string
                        .course_str_page_unit);
                break;
            default:
                statusForShow = String.valueOf(cost);
                break;
        }
        return statusForShow;
    }

    private String convertTime(int costTime) {
        // Minutes are neither capped at 59 nor split into hours. For example, 125 gives 02:05 and
        // 3725 gives 62:05.
        int m = costTime / 60;
        int s = costTime % 60;
        StringBuilder sb = new StringBuilder();
        if (m < 10) {
            sb.append('0');
        }
        sb.append(m).append(':');
        if (s < 10) {
            sb.append('0');
        }
        sb.append(s);
        return sb.toString();
    }

    public boolean isExercise() {
        return this == EXAM || this== PAPER;

    }



    /***
     * ⦁	EXAM：5
     * ⦁	PAPER：4
     * ⦁	其他：0
     */
    public int getExerciseType() {
        int type;
        switch (this) {
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
            default:
                type = 0;
        }
        return type;
    }

    /**
     * Decodes first, so codes 3 and 5 both give 5, code 4 gives 4, and every other code gives 0.
     */
    public static int getExerciseType(int resType){
        ResourceType resourceType=  ResourceType.valueOf(resType);
        int type;
        switch (resourceType) {
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
            default:
                type = 0;
        }
        return type;
    }
}
