package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger2 组件
 */
@Component(modules = { ECourseClientModule.class, ECourseConfigModule.class, ECourseViewModule.class })
@Singleton
public interface ECourseStudyComponent extends CourseStudyComponent {
}
