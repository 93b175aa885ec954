/*
 * Plain data holder for the request that creates a heartbeat for one call. It carries the call's
 * pid, this side's device type and detail, and the callee user with their device type and detail.
 */
package com.nd.p2pcomm.bean;

/**
 * Body of the heartbeat creation call for a point-to-point call: the call's record id and both
 * ends' device types and details.
 */
public class HeartbeatsCreateBean {
    /**
     * pid is the only numeric field; all the others are strings.
     */
    private int pid;
    private String from_device;
    private String from_device_detail;
    /**
     * Only the receiving user is named here; there is no field for the sending user.
     */
    private String to_user;
    private String to_device;
    private String to_device_detail;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * The accessors keep the underscores, so JavaBean property names match the fields, for example
     * from_device.
     */
    public String getFrom_device() {
        return from_device;
    }

    public void setFrom_device(String from_device) {
        this.from_device = from_device;
    }

    public String getFrom_device_detail() {
        return from_device_detail;
    }

    public void setFrom_device_detail(String from_device_detail) {
        this.from_device_detail = from_device_detail;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getTo_device() {
        return to_device;
    }

    public void setTo_device(String to_device) {
        this.to_device = to_device;
    }

    public String getTo_device_detail() {
        return to_device_detail;
    }

    public void setTo_device_detail(String to_device_detail) {
        this.to_device_detail = to_device_detail;
    }
}
