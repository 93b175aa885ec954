// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.location;

/**
 * How the client locates: mode, interval, once or continuously.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * The flag is ignored here, while the AMap SDK uses it to decide whether to scan Wi-Fi
     * actively.
     */
    public AMapLocationClientOption setWifiActiveScan(boolean scan) {
        return this;
    }

    /**
     * Ignored as well; the AMap SDK uses this flag to allow or reject mock locations.
     */
    public AMapLocationClientOption setMockEnable(boolean mock) {
        return this;
    }
}
