/*
 * Declares a single check that reports whether a component exists for an id.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * 销售页和切面调用组件的方法
 *
 */
public interface IApfComponent {
	boolean componentExist(String strId);
}
