/*
 * Comment bean extended with display data that InteractionServiceExt fills in after a list is
 * fetched: the author's user name and the goods attribute text read from the addition JSON, plus
 * an avatar field. copyFromSuper builds this type from a plain comment returned by the service.
 */
package com.nd.android.store.businiss.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;

public class StoreCommentExt extends CmtIrtComment{
	private String userName;
	private String userAvator;
	// 商品属性，从addition中解出
	private String attrs;
	public StoreCommentExt(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserAvator() {
		return userAvator;
	}
	public void setUserAvator(String userAvator) {
		this.userAvator = userAvator;
	}
	public String getAttrs() {
		return attrs;
	}
	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}
	
	/**
	 * Copies each base field through its setter; a null argument leaves this object as
	 * constructed. A field added to the base class is not carried over unless it is also added
	 * here.
	 */
	public void copyFromSuper(CmtIrtComment comment){
		if(comment != null){
			this.setBizType(comment.getBizType());
			this.setObjectType(comment.getObjectType());
			this.setObjectId(comment.getObjectId());
			this.setObjectUid(comment.getObjectUid());
			this.setParentObjectType(comment.getParentObjectType());
			this.setParentObjectId(comment.getParentObjectId());
			this.setParentObjectUid(comment.getParentObjectUid());
			this.setId(comment.getId());
			this.setCmtId(comment.getCmtId());
			this.setUid(comment.getUid());
			this.setOpTime(comment.getOpTime());
			this.setContent(comment.getContent());
			this.setClientType(comment.getClientType());
			this.setGeo(comment.getGeo());
			this.setAddition(comment.getAddition());
			this.setAnonym(comment.getAnonym());
			this.setSubCmt(comment.getSubCmt());
			this.setSubFinished(comment.isSubFinished());
		}
	}
}
