/*
 * Serializable holder for one online exam id, so it can travel in a Bundle; the id is set only by
 * Builder.build.
 */
package com.nd.ele.android.exp.period.vp.online;

import java.io.Serializable;

public class OnlineExamPrepareConfig implements Serializable {

	private String mOnlineExamId;

	public String getOnlineExamId(){
		return mOnlineExamId;
	}

	public static class Builder {
		private String mOnlineExamId;

		public Builder setOnlineExamId(String id){
			mOnlineExamId = id;
			return this;
		}

		/**
		 * Copies the builder's id into a new instance, so calling setOnlineExamId later does not
		 * change configs that were already built.
		 */
		private void apply(OnlineExamPrepareConfig config){
			config.mOnlineExamId = mOnlineExamId;
		}

		public OnlineExamPrepareConfig build(){
			OnlineExamPrepareConfig config = new OnlineExamPrepareConfig();
			apply(config);
			return config;
		}
	}
}
