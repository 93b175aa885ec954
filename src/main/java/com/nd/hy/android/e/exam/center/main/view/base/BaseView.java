/*
 * Marker interface for views, generic in T but declaring no methods.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

public interface BaseView<T> {
}
