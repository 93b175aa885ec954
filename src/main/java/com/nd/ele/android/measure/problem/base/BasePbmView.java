/*
 * Marker interface for views, generic in T, declaring no methods.
 */
package com.nd.ele.android.measure.problem.base;

public interface BasePbmView<T> {

}
