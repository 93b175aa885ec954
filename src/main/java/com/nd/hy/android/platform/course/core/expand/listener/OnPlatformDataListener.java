/*
 * Callback contract for loading course info and the catalog. Each kind of data has an update
 * callback, a boolean pre-error hook and an error callback, and AbsCsPlugin gives every one of
 * them a default.
 */
package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

public interface OnPlatformDataListener {
  void onCourseUpdate(PlatformCourseInfo platformCourseInfo);

  boolean onBeforeCourseError(Throwable throwable);

  void onCourseError(Throwable throwable);

  void onCatalogUpdate(PlatformCatalog platformCatalog);

  boolean onBeforeCatalogError(Throwable throwable);

  void onCatalogError(Throwable throwable);
}
