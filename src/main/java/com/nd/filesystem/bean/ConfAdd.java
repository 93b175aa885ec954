/*
 * Request body for joining a conference; its only constructor fills in every field.
 */
package com.nd.filesystem.bean;

import com.nd.android.conf.utils.DeviceUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ConfAdd {
	private long seqno;
	private String plat;
    /**
     * 是否强制注销其他设备
     * 0：不强制注销
     * 1：强制注销
     *
     */
    private int force;
    private String from_device_detail = "";

	/**
	 * Records the local device description, sets the platform to android and sets force to 0 (do
	 * not force other devices off). Only seqno comes from the caller.
	 */
	public ConfAdd(long seqno) {
        this.from_device_detail = DeviceUtil.getLocalDeviceInfo();
		this.seqno = seqno;
		plat = "android";
        force= 0;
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

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
