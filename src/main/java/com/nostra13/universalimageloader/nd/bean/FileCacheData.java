/*
 * A row of the ORMLite table FileCacheData. For one URL it holds an ETag, a last-modified string
 * and an expiry date, and FileCacheDao reads and writes these rows.
 */
package com.nostra13.universalimageloader.nd.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@DatabaseTable(tableName = "FileCacheData")
public class FileCacheData {

	/**
	 * ORMLite needs this no-argument constructor to create instances when it reads rows.
	 */
	public FileCacheData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The arguments come in a different order from the fields: url, expiry date, eTag, lastModify.
	 */
	public FileCacheData(String url, Date expiredDate, String eTag,
			String lastModify) {
		this.expiredDate = expiredDate;
		this.eTag = eTag;
		this.url = url;
		this.lastModify = lastModify;
	}

	/**
	 * Primary key, so there is at most one row per URL.
	 */
	@DatabaseField(id = true)
	String url;

	@DatabaseField
	String eTag;

	@DatabaseField
	String lastModify;

	@DatabaseField
	Date expiredDate;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String geteTag() {
		return eTag;
	}

	public void seteTag(String eTag) {
		this.eTag = eTag;
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getLastModify() {
		return lastModify;
	}

	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}

}
