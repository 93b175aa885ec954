/*
 * Outcome of a password check: whether it passed, whether the account is locked, the wrong
 * attempts so far, the attempts left and a remaining time. The counters are primitive ints and the
 * flags primitive booleans, so absent keys read as 0 or false. A response missing "pass" therefore
 * looks like a failed check.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PasswordCheckResult {

	@JsonProperty("current_wrong_times")
	private int current_wrong_times;

	@JsonProperty("left_times")
	private int left_times;

	@JsonProperty("remain_time")
	private int remain_time;

	@JsonProperty("lock")
	private boolean lock;

	@JsonProperty("pass")
	private boolean pass;

	public PasswordCheckResult() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCurrent_wrong_times() {
		return current_wrong_times;
	}

	public void setCurrent_wrong_times(int current_wrong_times) {
		this.current_wrong_times = current_wrong_times;
	}

	public int getLeft_times() {
		return left_times;
	}

	public void setLeft_times(int left_times) {
		this.left_times = left_times;
	}

	public int getRemain_time() {
		return remain_time;
	}

	public void setRemain_time(int remain_time) {
		this.remain_time = remain_time;
	}

	/**
	 * The is-prefixed names are the boolean accessor form that Jackson pairs with the "lock" and
	 * "pass" keys.
	 */
	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public boolean isPass() {
		return pass;
	}

	public void setPass(boolean pass) {
		this.pass = pass;
	}

}
