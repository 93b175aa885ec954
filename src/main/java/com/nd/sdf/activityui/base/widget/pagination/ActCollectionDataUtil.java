/*
 * Removes duplicates in place with a caller-supplied equality test and returns the same list. The
 * ascending pass keeps the first of each group of equal items. The descending pass reverses into a
 * copy, runs the ascending pass on it, and reverses back, so it keeps the last.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合数据处理辅助类
 */
public class ActCollectionDataUtil {
	public static final String TAG = ActCollectionDataUtil.class.getSimpleName();

	public ActCollectionDataUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 剔除集合中的重复数据
     */
	public static <T> List<T> removeDuplicate(List<T> list,
			boolean isOrderAsc, DataDuplicate<T> duplicate) {
    	if(duplicate==null){
    		ActLogUtil.e(TAG, "removeDuplicate is fail! DataDuplicate<T> must not be  null! ");
    		return list;
    	}
    	
    	if (isOrderAsc) {
		    // The bounds are re-read on every pass because removals shrink the list. Scanning j
		    // downward keeps the lower indices valid after remove(j).
		    for (int i = 0; i < list.size() - 1; i++) {
		        for (int j = list.size() - 1; j > i; j--) {
					if(duplicate.isDataDuplicate(list.get(j), list.get(i))){
		                list.remove(j);
		            }
		        }
		    }
		} else {
			// Example: [A, B, A2] with A2 equal to A is reversed to [A2, B, A], deduplicated to
			// [A2, B], and written back as [B, A2].
			int lsize = list.size();
			List<T> tempList = new ArrayList<>();
			tempList.addAll(list);
			
			int x=0;
			for(T s:list){
				tempList.set(lsize-(x+1), s);
				x++;
			}
			
			tempList = removeDuplicate(tempList, true, duplicate);
			
			x=0;
			list.clear();
			list.addAll(tempList);
			lsize=tempList.size();
			for(T s:tempList){
				list.set(lsize-(x+1), s);
				x++;
			}
		}

		return list;
	}

	public interface DataDuplicate<E> {
		boolean isDataDuplicate(E a, E b);

	}

}
