/*
 * Jackson model for a mascot message feed: a root object holding an array of Mascot entries, each
 * with a message, a link and a start and end time. Unknown JSON keys are ignored on both levels.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 吉祥物消息
 * {"mascots":[{"message":"今天也要加油","link":"cmp://...","startTime":1500000000,"endTime":0}]}
 * 时间为秒或毫秒，endTime 为 0 表示不过期
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MascotInfo {
	/**
	 * Null when the JSON has no mascots key.
	 */
	@JsonProperty("mascots")
	private Mascot[] mascots;

	public Mascot[] getMascots() {
		return mascots;
	}

	public void setMascots(Mascot[] mascots) {
		this.mascots = mascots;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Mascot {
		@JsonProperty("message")
		private String message;
		@JsonProperty("link")
		private String link;
		@JsonProperty("startTime")
		private long startTime;
		/**
		 * A missing endTime also stays 0, which reads the same as no expiry.
		 */
		@JsonProperty("endTime")
		private long endTime;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
	}
}
