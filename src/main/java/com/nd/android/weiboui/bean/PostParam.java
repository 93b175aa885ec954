/*
 * Describes one pending post, repost or comment. It holds the text, local images, audio, video,
 * vote, location, scope, extra JSON, lists of forbidden and permitted uids, publish type, layout
 * id, cipher text and visibility. Each field binds to a short JSON key such as pt or ct. Getters
 * marked JsonIgnore are not written under their bean names, so the short keys carry the data. Java
 * serialization of a PostParam also serializes the objects held in its fields, so each stored type
 * must itself be Serializable when that path is used.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class PostParam implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Values for mPostType. POST_MICROBLOG (0) is the default, so a new PostParam counts as a new
	 * microblog until setPostType changes it.
	 */
	public static final int POST_MICROBLOG = 0;
	public static final int REPOST_MICROBLOG = 1;
	public static final int POST_COMMENT = 2;
	
	@JsonProperty("pt")
	private int mPostType = POST_MICROBLOG;   //发消息or评论
	
	@JsonProperty("ct")
	private String mContent;
	
	/**
	 * Null until set. The getter returns the stored list itself, so a caller's changes to it show
	 * up here.
	 */
	@JsonProperty("imgL")
	private ArrayList<AttachInfo> mLocalImgPathList;
	
	/**
	 * Primitive long, so it reads 0 until it is set or when ca is missing from the JSON.
	 */
	@JsonProperty("ca")
	private long mLocalCreateAt;
	
	@JsonProperty("icm")
	private boolean mIsComposeMore;
	
	@JsonProperty("infb")
	private boolean mIsNeedForwardBroadcast;
	
	/**
	 * Together with mMicroblogUserId, this holds the target microblog's id and its user id; both
	 * stay null or 0 unless set.
	 */
	@JsonProperty("mbid")
	private String mMicroblogId;
	
	@JsonProperty("muid")
	private long mMicroblogUserId;
	
	@JsonProperty("ifts")
	private boolean mIsFailToSend;
	
	@JsonProperty("inb")
	private boolean mIsNeedCommentBroadcast;
	
	@JsonProperty("aa")
	private AttachInfo mAudioInfo;
	@JsonProperty("vt")
	private VoteInfo mVoteInfo;
	@JsonProperty("geo")
	private GeoInfo mGeoInfo;
	
	@JsonProperty("sco")
	private MicroblogScope mScope;
	
	/**
	 * Kept as a JSON string rather than a parsed object, so Jackson writes it as a quoted string
	 * under adt.
	 */
	@JsonProperty("adt")
	private String mAdditionJson;
	
	@JsonProperty("va")
	private AttachInfo mVideoInfo;
	
	/**
	 * Boxed Long lists reached through getForbidtUids and setForbidtUids; both this and
	 * mPermitUids stay null until set.
	 */
	@JsonProperty("forbiduids")
	private ArrayList<Long> mForbidtUids;

	@JsonProperty("permituids")
	private ArrayList<Long> mPermitUids;
	
	/**
	 * Primitive, so 0 when unset; no constants for its values are defined in this class.
	 */
	@JsonProperty("publishtype")
	private int mPublishType;

	/**
	 * Unlike the fields above, its getter and setter carry no JsonIgnore.
	 */
	@JsonProperty("layout_id")
	private String mLayoutId;
	
	/**
	 * Bound under cipher_text. getCipher and setCipher share the field's name, so Jackson treats
	 * them as accessors of this same renamed property; visibility works the same way.
	 */
	@JsonProperty("cipher_text")
	private String cipher;
	
	@JsonProperty("visibility")
	private String visibility;
	
	public PostParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * JsonIgnore here and on the other getters keeps Jackson from writing the value a second time
	 * under its bean name, here scope, next to the sco key.
	 */
	@JsonIgnore
	public MicroblogScope getScope() {
		return mScope;
	}
	public void setScope(MicroblogScope scope) {
		this.mScope = scope;
	}
	@JsonIgnore
	public String getAdditionJson() {
		return mAdditionJson;
	}
	public void setAdditionJson(String additionJson) {
		this.mAdditionJson = additionJson;
	}
	
	@JsonIgnore
	public int getPostType() {
		return mPostType;
	}
	public void setPostType(int postType) {
		this.mPostType = postType;
	}
	
	@JsonIgnore
	public String getContent() {
		return mContent;
	}
	public void setContent(String content) {
		this.mContent = content;
	}
	
	@JsonIgnore
	public ArrayList<AttachInfo> getLocalImgPathList() {
		return mLocalImgPathList;
	}
	public void setLocalImgPathList(ArrayList<AttachInfo> localImgPathList) {
		this.mLocalImgPathList = localImgPathList;
	}
	
	@JsonIgnore
	public long getLocalCreateAt() {
		return mLocalCreateAt;
	}
	public void setLocalCreateAt(long localCreateAt) {
		this.mLocalCreateAt = localCreateAt;
	}
	
	/**
	 * The getter is named isComposeMore while the setter is setIsComposeMore, so their bean names
	 * differ.
	 */
	@JsonIgnore
	public boolean isComposeMore() {
		return mIsComposeMore;
	}
	public void setIsComposeMore(boolean isComposeMore) {
		this.mIsComposeMore = isComposeMore;
	}
	
	@JsonIgnore
	public boolean isNeedForwardBroadcast() {
		return mIsNeedForwardBroadcast;
	}
	public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
		this.mIsNeedForwardBroadcast = isNeedForwardBroadcast;
	}
	
	@JsonIgnore
	public String getMicroblogId() {
		return mMicroblogId;
	}
	public void setMicroblogId(String microblogId) {
		this.mMicroblogId = microblogId;
	}
	
	@JsonIgnore
	public long getMicroblogUserId() {
		return mMicroblogUserId;
	}
	public void setMicroblogUserId(long microblogUserId) {
		this.mMicroblogUserId = microblogUserId;
	}
	
	@JsonIgnore
	public boolean isFailToSend() {
		return mIsFailToSend;
	}
	public void setIsFailToSend(boolean isFailToSend) {
		this.mIsFailToSend = isFailToSend;
	}
	
	@JsonIgnore
	public boolean isNeedCommentBroadcast() {
		return mIsNeedCommentBroadcast;
	}
	public void setIsNeedCommentBroadcast(boolean isNeedCommentBroadcast) {
		this.mIsNeedCommentBroadcast = isNeedCommentBroadcast;
	}
	@JsonIgnore
	public AttachInfo getAudioInfo() {
		return mAudioInfo;
	}
	public void setAudioInfo(AttachInfo audioInfo) {
		this.mAudioInfo = audioInfo;
	}
	
	@JsonIgnore
	public VoteInfo getVoteInfo() {
		return mVoteInfo;
	}
	public void setVoteInfo(VoteInfo voteInfo) {
		this.mVoteInfo = voteInfo;
	}
	@JsonIgnore
	public GeoInfo getGeoInfo() {
		return mGeoInfo;
	}
	public void setGeoInfo(GeoInfo geoInfo) {
		this.mGeoInfo = geoInfo;
	}
	@JsonIgnore
	public AttachInfo getVideoInfo() {
		return mVideoInfo;
	}
	public void setVideoInfo(AttachInfo videoInfo) {
		this.mVideoInfo = videoInfo;
	}
	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}
	public void setForbidtUids(ArrayList<Long> forbidUids) {
		this.mForbidtUids = forbidUids;
	}
	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}
	public void setPublishType(int publishType) {
		this.mPublishType = publishType;
	}
	@JsonIgnore
	public ArrayList<Long> getPermitUids() {
		return mPermitUids;
	}
	public void setPermitUids(ArrayList<Long> permitUids) {
		this.mPermitUids = permitUids;
	}
	public String getLayoutId() {
		return mLayoutId;
	}
	public void setLayoutId(String layoutId) {
		this.mLayoutId = layoutId;
	}
	public String getCipher() {
		return cipher;
	}
	public void setCipher(String cipher) {
		this.cipher = cipher;
	}
	public String getVisibility() {
		return visibility;
	}
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
}
