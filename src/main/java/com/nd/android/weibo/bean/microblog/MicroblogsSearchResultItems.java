/*
 * Holds one microblog search hit. Jackson fills the MicroblogInfo from the "microblogs" key. The
 * caller sets a SpannableString of its content after parsing, and that string is never serialized.
 */
package com.nd.android.weibo.bean.microblog;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 微博搜索结果
 * @FileName MicroblogsSearchResultItems.java
 * */
public class MicroblogsSearchResultItems implements Serializable{

	private static final long serialVersionUID = -6036376931191162156L;
	@JsonProperty("microblogs")
	private MicroblogInfo mMicroblogInfo;
	/**
	 * Ignored by Jackson and marked transient for Java serialization, so a deserialized copy has
	 * null here and the caller must set it again.
	 */
	@JsonIgnore
	private transient SpannableString mContentSS;
	
	public MicroblogsSearchResultItems() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}
	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}
	public SpannableString getContentSS() {
		return mContentSS;
	}
	public void setContentSS(SpannableString contentSS) {
		this.mContentSS = contentSS;
	}
	
	
	
}
