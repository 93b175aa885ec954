/*
 * Maps the single JSON key seqno to a long, which stays 0 if the key is absent.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** ndvconf获取seqno返回类 */
public class ConfSeqno {
	@JsonProperty("seqno")
	private long seqno;

	public ConfSeqno() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getSeqno() {
		return seqno;
	}

	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
	
}
