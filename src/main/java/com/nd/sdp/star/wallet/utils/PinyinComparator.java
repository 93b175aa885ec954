/*
 * Orders entries by their sort letters, treating a null letter as "#" and placing every "#" entry
 * after all lettered ones.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.module.entity.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序；"#"（非字母开头）排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (l1.equals(l2)) {
            return 0;
        }
        // For example, "#" against "A" returns 1 here, and "A" against "#" returns -1 below.
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
