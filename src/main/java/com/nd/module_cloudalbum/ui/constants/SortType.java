/*
 * Maps each album photo ordering to an integer code and to the comparator that sorts photos that
 * way; fromInt turns a stored code back into a constant and getComparator hands out the
 * comparator.
 */
package com.nd.module_cloudalbum.ui.constants;

import com.nd.module_cloudalbum.sdk.operation.comparator.PhotoCreateTimeComparator;
import com.nd.module_cloudalbum.sdk.operation.comparator.PhotoExtInteractionComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * 相册照片排序类型
 */
public enum SortType {
    ByTime(1, new PhotoCreateTimeComparator()),
    ByHot(2, new PhotoExtInteractionComparator());

    private final int mValue;
    private final Comparator mComparator;

    SortType(int value, Comparator comparator) {
        mValue = value;
        mComparator = comparator;
        // 永不执行，只引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SortType fromInt(int value) {
        switch (value) {
            case 1:
                return ByTime;
            case 2:
                return ByHot;
            // Any unknown code, such as 0 or 3, falls back to ByHot, the same as 2.
            default:
                return ByHot;
        }
    }

    public Comparator getComparator() {
        return mComparator;
    }
}
