/*
 * Holds the four netdisk endpoint settings (base URL, upload server name, upload path and download
 * server name) in one enum instance shared by the whole SDK. Each value can be filled in two ways:
 * the setX(ENV_TYPE) methods pick a preset string per environment, and loadConfig copies values
 * from a configuration bean. loadConfig only copies a value when the bean gives a non-empty
 * string. The last call wins, so a setter run after loadConfig discards the configured value,
 * while loadConfig run after the setters keeps the preset for any key the bean leaves empty. Until
 * either runs, every getter returns null.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.constants.NetDiskCsDownloadServerName;
import com.nd.android.sdp.netdisk.sdk.constants.NetDiskCsUploadPath;
import com.nd.android.sdp.netdisk.sdk.constants.NetDiskCsUploadServerName;
import com.nd.android.sdp.netdisk.sdk.constants.NetDiskServerAddrs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum NetDiskConfig implements NetDiskCsDownloadServerName,NetDiskCsUploadPath, NetDiskCsUploadServerName,NetDiskServerAddrs{
	
	INSTANCE;
	
	/**
	 * NetDiskFileApi reads this as the prefix of every request URL; it stays null until setBaseUrl
	 * or loadConfig assigns it.
	 */
	private String baseUrl;
	private String csUploadServerName;
	private String csUploadPath;
	private String csDownloadServerName;
	
	NetDiskConfig(){
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getBaseUrl(){
		return baseUrl;
	}
	
	/**
	 * A missing or empty property leaves the current field as it is rather than clearing it, so
	 * presets set earlier survive a partial configuration.
	 */
	public void loadConfig(IConfigBean cfgBean){
		String cfgBaseUrl = cfgBean.getProperty("NETDISK_ENVKEY",null);
		if( !TextUtils.isEmpty(cfgBaseUrl)){
			this.baseUrl = cfgBaseUrl;
		}
		
		String cfgCsUploadServerName = cfgBean.getProperty("NETDISK_KEY_CS_UPLOAD_SERVER_NAME",null);
		if( !TextUtils.isEmpty(cfgCsUploadServerName)){
			this.csUploadServerName = cfgCsUploadServerName;
		}
		
		String cfgCsUploadPath = cfgBean.getProperty("NETDISK_KEY_CS_UPLOAD_PATH",null);
		if( !TextUtils.isEmpty(cfgCsUploadPath) ){
			this.csUploadPath = cfgCsUploadPath;
		}
		
		String cfgCsDownloadServerName = cfgBean.getProperty("NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME",null);
		if( !TextUtils.isEmpty(cfgCsDownloadServerName) ){
			this.csDownloadServerName = cfgCsDownloadServerName;
		}
	}
	
	/**
	 * AWS maps to the same address as FORMAL; a null envType throws NullPointerException at the
	 * switch, as any switch on an enum does.
	 */
	public void setBaseUrl(ProtocolConstant.ENV_TYPE envType){
		switch (envType) {
		case DEV:
			baseUrl = "http://im-cloud-disk.dev.example/v1.0";
			break;
		case TEST:
			baseUrl = "http://im-cloud-disk.debug.example/v1.0";
			break;
		case PRESSUER_TEST:
			baseUrl ="http://im-cloud-disk.qa.example/v1.0";
			break;
		case PRE_FORMAL:
			baseUrl ="https://im-cloud-disk.beta.example/v1.0";
			break;
		case FORMAL:
			baseUrl ="https://im-cloud-disk.example/v1.0";
			break;
		case AWS:
			baseUrl = "https://im-cloud-disk.example/v1.0";
			break;
			
		// An environment not listed here gets an empty string, not null, so getBaseUrl then
		// returns "".
		default:
			baseUrl = "";
			break;
		}
	}
	
	public String getCsUploadServerName() {
		return this.csUploadServerName;
	}
	
	/**
	 * PRESSUER_TEST, AWS and any unlisted environment all get an empty name.
	 */
	public void setCsUploadServerName(ProtocolConstant.ENV_TYPE envType){
		switch ( envType ){
		case DEV:
			this.csUploadServerName = "dev_content_cloud_disk";
			break;
		case TEST:
			this.csUploadServerName = "qa_content_cloud_disk";
			break;
		case PRESSUER_TEST:
			this.csUploadServerName = "";
			break;
		case PRE_FORMAL:
			this.csUploadServerName = "preproduction_content_cloud_disk";
			break;
		case FORMAL:
			this.csUploadServerName = "cloud_disk";
			break;
		case AWS:
			this.csUploadServerName = "";
			break;
			
		default:
			this.csUploadServerName = "";
			break;	
		}
	}

	public String getCsUploadPath() {
		return this.csUploadPath;
	}

	public void setCsUploadPath(ProtocolConstant.ENV_TYPE envType) {
		switch ( envType ){
		case DEV:
			// The {userId} placeholder is stored literally; nothing in this class substitutes it.
			this.csUploadPath = "/dev_content_cloud_disk/{userId}/temp";
			break;
		case TEST:
			this.csUploadPath = "/qa_content_cloud_disk/{userId}/temp";
			break;
		case PRESSUER_TEST:
			this.csUploadPath = "";
			break;
		case PRE_FORMAL:
			this.csUploadPath = "/preproduction_content_cloud_disk/{userId}/temp";
			break;
		case FORMAL:
			this.csUploadPath = "/cloud_disk/{userId}/temp";
			break;
		case AWS:
			this.csUploadPath = "";
			break;
			
		default:
			this.csUploadPath = "";
			break;
		}
	}

	public String getCsDownloadServerName() {
		return this.csDownloadServerName;
	}

	/**
	 * DEV, TEST and PRE_FORMAL share one download server name; among the non-empty values only
	 * FORMAL differs.
	 */
	public void setCsDownloadServerName(ProtocolConstant.ENV_TYPE envType) {
		switch ( envType ){
		case DEV:
			this.csDownloadServerName = "preproduction_content_im_disk";
			break;
		case TEST:
			this.csDownloadServerName = "preproduction_content_im_disk";
			break;
		case PRESSUER_TEST:
			this.csDownloadServerName = "";
			break;
		case PRE_FORMAL:
			this.csDownloadServerName = "preproduction_content_im_disk";
			break;
		case FORMAL:
			this.csDownloadServerName = "im_disk";
			break;
		case AWS:
			this.csDownloadServerName = "";
			break;
			
		default:
			this.csDownloadServerName = "";
			break;
		}
	}
	
	

}
