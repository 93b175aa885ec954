/*
 * Single callback that reports which StudyTabItem is now current.
 */
package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

public interface OnStudyTabItemChangeListener {
  void onStudyTabChanged(StudyTabItem studyTabItem);
}
