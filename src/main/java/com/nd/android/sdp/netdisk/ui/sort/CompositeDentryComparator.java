/*
 * Orders dentries by a list of comparators taken in constructor order; the shared
 * defaultComparator instance is the first key DentrySortOperator passes.
 */
package com.nd.android.sdp.netdisk.ui.sort;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.comparator.DefaultDentryComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 复合文件{@link NetDiskDentry}比较器
 * 依次使用各个比较器，返回第一个非0的比较结果
 */
public final class CompositeDentryComparator implements Comparator<NetDiskDentry> {

    public static final Comparator<NetDiskDentry> defaultComparator = new DefaultDentryComparator();

    private List<Comparator<NetDiskDentry>> comparators = new ArrayList<>();

    public CompositeDentryComparator(Comparator<NetDiskDentry>... tComparators) {
        Collections.addAll(comparators, tComparators);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        return compareDentries(lhs, rhs);
    }

    /**
     * Example with (default, byName): if default returns -1 that decides; if it returns 0 the name
     * comparator's result is used; if every comparator returns 0, or none were passed, the two
     * count as equal.
     */
    public int compareDentries(NetDiskDentry lhs, NetDiskDentry rhs) {

        int result;

        for (Comparator<NetDiskDentry> comparator : comparators) {
            result = comparator.compare(lhs, rhs);
            if (result != 0) {
                return result;
            }
        }


        return 0;
    }
}
