/*
 * Contract for results that report whether they hold data and carry a tip for the empty case.
 */
package com.nd.sdf.activity.module.base;

public interface ICollectionResult {
	/**
	 * @return 是否有数据
	 */
	boolean hasData();
	String getNodataTips();
	void setNodataTips(String tips);
}
