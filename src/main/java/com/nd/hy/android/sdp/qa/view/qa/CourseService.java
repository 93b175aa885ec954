/*
 * Implements ICourseService with locally built data instead of a lookup. Each call creates 20
 * ModuleItem entries, whose display names are numbered from pageIndex * pageSize, and reports a
 * fixed total of 50.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.ICourseService;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class CourseService implements ICourseService {

    @Override
    public CourseList getCourseList(int pageIndex, int pageSize) {
        List<ModuleItem> moduleItemList = new ArrayList<>();
        // Always builds 20 items, whatever pageSize is.
        for (int i = 0; i < 20; i++) {
            ModuleItem item = new ModuleItem();
            // Ids are a fixed prefix with i appended, so every page gets the same 20 ids. For i
            // from 10 to 19 the suffix has two digits, so those ids are one character longer.
            item.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008" + i);
            // The number passed to the format is pageIndex * pageSize + i. For example, pageIndex
            // 2, pageSize 10 and i 3 give 23.
            item.setTargetName(String.format(AppContextUtil.getString(R.string.ele_qa_test_course_x), pageIndex * pageSize + i));
            moduleItemList.add(item);
        }
        CourseList courseList = new CourseList();
        // Fixed at 50, independent of the 20 items returned and of the page arguments.
        courseList.setTotalCount(50);
        courseList.setCourseList(moduleItemList);
        return courseList;
    }
}
