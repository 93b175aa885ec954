/*
 * Abstract subclass of BaseCourseActivity that adds no members, so subclasses inherit its behavior
 * unchanged.
 */
package com.nd.hy.android.platform.course.core.views.base;

public abstract class BaseToolbarActivity extends BaseCourseActivity {
}
