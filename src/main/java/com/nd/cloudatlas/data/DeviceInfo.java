/*
 * Describes the device the app runs on (model, screen size, system version, brand, manufacturer, a
 * channel id and the time from which the description holds) and converts it to and from JSON.
 * CollectedData keeps these in its device list and recreates them through the no-argument
 * constructor and parseJson. equals and hashCode rest only on the screen size, model, system
 * version, brand and manufacturer.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo implements JsonModel {

    private String model;
    private int screenHeight;
    private int screenWidth;
    private String systemVersion;

    /** 此设备信息的有效起始日期 */
    private long validSince;
    private String brand;
    private String manufacturer;
    private String channelId;

    public DeviceInfo() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns this object after filling it, or null for null input, which readList then skips.
     */
    @Override
    public Object parseJson(JSONObject json) {
        return populate(json);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public long getValidSince() {
        return validSince;
    }

    public void setValidSince(long validSince) {
        this.validSince = validSince;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Overwrites every field from json: missing string keys become null and missing numbers 0, so
     * an object reused for parsing keeps nothing of its old state. Returns this, or null without
     * changes when json is null.
     */
    public DeviceInfo populate(JSONObject json) {
        if (json != null) {
            // The null fallback matters, because optString with only a key turns a missing key
            // into an empty string.
            model = json.optString("model", null);
            screenHeight = json.optInt("screenHeight");
            screenWidth = json.optInt("screenWidth");
            systemVersion = json.optString("systemVersion", null);
            validSince = json.optLong("validSince");
            brand = json.optString("brand", null);
            manufacturer = json.optString("manufacturer", null);
            channelId = json.optString("channelId", null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("model", model);
            json.putOpt("screenHeight", screenHeight);
            json.putOpt("screenWidth", screenWidth);
            json.putOpt("systemVersion", systemVersion);
            json.putOpt("validSince", validSince);
            json.putOpt("brand", brand);
            json.putOpt("manufacturer", manufacturer);
            json.putOpt("channelId", channelId);
            return json;
        } catch (JSONException e) {
            CloudLog.exception("Encode DeviceInfo failed", e);
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DeviceInfo that = (DeviceInfo) o;

        // validSince and channelId are not compared here, and hashCode leaves them out as well,
        // so equal records share a hash code.
        return screenHeight == that.screenHeight
                && screenWidth == that.screenWidth
                && !(model != null ? !model.equals(that.model) : that.model != null)
                && !(systemVersion != null ? !systemVersion.equals(that.systemVersion) : that.systemVersion != null)
                && !(brand != null ? !brand.equals(that.brand) : that.brand != null)
                && !(manufacturer != null ? !manufacturer.equals(that.manufacturer) : that.manufacturer != null);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For a 1920 by 1080 screen with all strings null, the
        // steps are 1920, then 31*1920+1080 = 60600, then 1878600, 58236600 and 1805334600, and
        // finally, after int overflow, 130797752.
        int result = screenHeight;
        result = 31 * result + screenWidth;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "model='" + model + '\'' +
                ", screenHeight='" + screenHeight + '\'' +
                ", screenWidth=" + screenWidth +
                ", systemVersion='" + systemVersion + '\'' +
                ", validSince='" + validSince + '\'' +
                ", brand='" + brand + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }

}
