/*
 * Describes the reporting application: its name, version text, numeric version code, client id and
 * package name. Because it extends ActiveAndroid's Model with @Table and @Column, it can be stored
 * as a row in the AppMessage table under full column names. Jackson's @JsonProperty writes the
 * same fields under short keys such as n for appName and vc for versionCode.
 */
package com.nd.log.logreport.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * apk信息
 *
 */
@Table(name = "AppMessage")
public class AppMessage extends Model implements Serializable {

	/**
	 * 应用程序名称
	 */
	@JsonProperty("n")
	@Column(name = "appName")
	public String appName;
	
	/**
	 * 应用程序版本号
	 */
	@JsonProperty("v")
	@Column(name = "version")
	public String version;
	
	/**
	 * 应用程序版本号(数字)
	 */
	@JsonProperty("vc")
	@Column(name = "versionCode")
	public String versionCode;
	
	/**
	 * 应用程序唯一标识
	 */
	@JsonProperty("c")
	@Column(name = "clientId")
	public String clientId;
	
	/**
	 * 应用程序包名
	 */
	@JsonProperty("p")
	@Column(name = "packageName")
	public String packageName;

	public AppMessage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The version code is held as a String in both the column and the JSON, so callers convert the
	 * integer code before setting it.
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public String getVersion() {
		return version;
	}
	
	public String getVersionCode() {
		return versionCode;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public String getPackageName() {
		return packageName;
	}
}
