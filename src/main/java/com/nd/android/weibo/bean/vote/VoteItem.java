/*
 * Describes one vote option: Jackson binds it from JSON, and ORMLite stores itemId, dentryId and
 * itemText in table vote_item_w. isCheck has no database column, so it is not kept in the table
 * and reads false on a row loaded from it.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取微博投票内容时，返回的内容
 * 
 */

@DatabaseTable(tableName = "vote_item_w")
public class VoteItem implements Serializable {

	/**
	 * No field is marked as the table id, so rows in vote_item_w carry no declared primary key.
	 */
	private static final long serialVersionUID = 4607117804520986078L;

	@DatabaseField(columnName = "it_id")
	@JsonProperty("it_id")
	private long itemId;

	@DatabaseField(columnName = "dentry_id")
	@JsonProperty("dentry_id")
	private String dentryId;

	@DatabaseField(columnName = "item_text")
	@JsonProperty("item_text")
	private String itemText;

	@JsonProperty("ic")
	private boolean isCheck;

	/**
	 * No-argument constructor, which both Jackson and ORMLite need to create instances.
	 */
	public VoteItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getDentryId() {
		return dentryId;
	}

	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}

	public String getItemText() {
		return itemText;
	}

	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	@JsonIgnore
	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
