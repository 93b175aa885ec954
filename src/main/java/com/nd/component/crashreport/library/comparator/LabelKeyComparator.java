/*
 * Orders label keys as strings for a TreeMap, but treats two keys as equal when one contains the
 * other, so "ab" and "abc" compare as 0.
 */
package com.nd.component.crashreport.library.comparator;

import java.util.Comparator;

/**
 * <p>Description:根据标签的key排序</p>
 */
public class LabelKeyComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {

        String key1 = (String) left;
        String key2 = (String) right;

        return compareStrings(key1, key2);
    }

    public int compareStrings(String key1, String key2) {

        // A null on either side always yields 1, whatever the argument order, so null never
        // compares as equal or smaller.
        if (key1 == null || key2 == null) {
            return 1;
        }

        //    <key, pri>：
        //    <"hello", 1>
        //    <"say hello", 0>
        //    比较两个字符串，如果包含，也认为是一样，即优先级相同
        if (key1.equals(key2) || key1.contains(key2) || key2.contains(key1)) {
            return 0;
        } else {
            // Otherwise plain lexicographic order applies; for example "ab" against "cd" gives a
            // negative number.
            return key1.compareTo(key2);
        }
    }
}
