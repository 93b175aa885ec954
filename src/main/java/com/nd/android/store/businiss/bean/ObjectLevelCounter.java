/*
 * Serializable holder of three int counts for one object, each zero until set: likes, dislikes and
 * a total. The setters keep no link between them, so the total equals their sum only if the caller
 * sets it that way.
 */
package com.nd.android.store.businiss.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ObjectLevelCounter implements Serializable {
	private int allNum;
	private int likeNum;
	private int dislikeNUm;
	public ObjectLevelCounter(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getAllNum() {
		return allNum;
	}
	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}
	public int getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
	public int getDislikeNUm() {
		return dislikeNUm;
	}
	public void setDislikeNUm(int dislikeNUm) {
		this.dislikeNUm = dislikeNUm;
	}
}
