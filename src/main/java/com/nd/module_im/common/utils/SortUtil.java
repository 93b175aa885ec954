/*
 * Sorts a List in place with a top-down merge sort driven by an ICompare that says whether the
 * first item comes first. sort copies the list to an array, binarySort orders the inclusive range
 * low..high recursively, and then the list is cleared and refilled from the array.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SortUtil {
    public SortUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface ICompare{
        /**
         * @return 当o1<o2时返回true
         */
        boolean compare(Object o1, Object o2);
    };
    /**
     * Ranges of one or two items are merged without recursing further. When compare returns false,
     * including for equal items, the right item goes first.
     */
    public static void binarySort(Object[] list, int low, int high, ICompare comparator)
    {
        int mid;
        mid = (low+high)/2;

        if(high - low>1){
            binarySort(list, low, mid, comparator);
            binarySort(list, mid+1, high, comparator);
        }
        Object[] list2 = new Object[high - low+1];
        int first = low;
        int second = mid+1;
        int i=0;
        while(first <= mid && second <= high){
            Object first_item = list[first];
            Object second_item = list[second];
            if (comparator.compare(first_item, second_item)) {
                list2[i++] = list[first++];
            }
            else{
                list2[i++] = list[second++];
            }
        }
        while(first <= mid)
            list2[i++] =list[first ++];
        while(second <= high)
            list2[i++] =list[second ++];
        for(int k=0; k<i; k++){
            list[k+low] = list2[k];
        }

    }
    public static void sort(List list, ICompare comparator){
        // Empty lists are left untouched; any other list must support clear and add.
        if(list.size()>0){
            Object[]arr = list.toArray();
            binarySort(arr, 0, arr.length-1, comparator);
            list.clear();
            for(Object obj:arr){
                list.add(obj);
            }
        }
    }

}
