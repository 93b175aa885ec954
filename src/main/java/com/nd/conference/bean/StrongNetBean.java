/*
 * Public-field record of a type, name, telephone and application name, with only an empty
 * constructor.
 */
package com.nd.conference.bean;

public class StrongNetBean {

	/**
	 * 公有字段
	 */
	public String type;

	public String name;
	public String tel;
	public String app_name;//应用名称
	public StrongNetBean(){}
}
