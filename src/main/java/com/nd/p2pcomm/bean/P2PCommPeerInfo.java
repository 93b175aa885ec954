/*
 * Carries the peer and the local call state as one Parcelable. It can travel between screens in
 * Intents or Bundles: the Parcel constructor and writeToParcel must read and write the seven
 * fields in the same order. getName and getNumber read the same field.
 */
package com.nd.p2pcomm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other side of a point-to-point call and the call's state on this side: the peer's uid
 * (number) and name, audio or video, who called, when the talk started, the engine's call number
 * and whether the float window may be shown.
 */
public class P2PCommPeerInfo implements Parcelable {

    /**
     * Holds the peer's uid; getName returns it as well.
     */
    private String number;
    private String peerName;
    private boolean video;
    private boolean caller;
    private long voipStartMillis;
    /**
     * Call number used by the engine, kept apart from the peer's uid.
     */
    private String jusCallNumber;
    private boolean floatPermission;

    public P2PCommPeerInfo() {
    }

    /**
     * Read order: number, peerName, video, caller, voipStartMillis, jusCallNumber,
     * floatPermission. Adding a field means adding it at the same position in writeToParcel too.
     */
    protected P2PCommPeerInfo(Parcel in) {
        number = in.readString();
        peerName = in.readString();
        // Booleans travel as bytes; any non-zero byte reads as true.
        video = in.readByte() != 0;
        caller = in.readByte() != 0;
        voipStartMillis = in.readLong();
        jusCallNumber = in.readString();
        floatPermission = in.readByte() != 0;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The peer's account name used by the call engine: its uid.
     */
    public String getName() {
        // There is no separate name field, so setNumber changes what getName returns too.
        return number;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public long getVoipStartMillis() {
        return voipStartMillis;
    }

    public void setVoipStartMillis(long voipStartMillis) {
        this.voipStartMillis = voipStartMillis;
    }

    public String getJusCallNumber() {
        return jusCallNumber;
    }

    public void setJusCallNumber(String jusCallNumber) {
        this.jusCallNumber = jusCallNumber;
    }

    public boolean isFloatPermission() {
        return floatPermission;
    }

    public void setFloatPermission(boolean floatPermission) {
        this.floatPermission = floatPermission;
    }

    @Override
    public String toString() {
        // Prints every field, including the uid and the peer's name.
        return "P2PCommPeerInfo{number=" + number + ", peerName=" + peerName + ", video=" + video
                + ", caller=" + caller + ", voipStartMillis=" + voipStartMillis + ", jusCallNumber="
                + jusCallNumber + ", floatPermission=" + floatPermission + "}";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match P2PCommPeerInfo(Parcel).
        dest.writeString(number);
        dest.writeString(peerName);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (caller ? 1 : 0));
        dest.writeLong(voipStartMillis);
        dest.writeString(jusCallNumber);
        dest.writeByte((byte) (floatPermission ? 1 : 0));
    }

    /**
     * Android looks up this public static CREATOR by name when it unmarshals the object; without
     * it, reading the parcel fails.
     */
    public static final Creator<P2PCommPeerInfo> CREATOR = new Creator<P2PCommPeerInfo>() {
        @Override
        public P2PCommPeerInfo createFromParcel(Parcel in) {
            return new P2PCommPeerInfo(in);
        }

        @Override
        public P2PCommPeerInfo[] newArray(int size) {
            // Used when an array of these is unparcelled; the slots start as null.
            return new P2PCommPeerInfo[size];
        }
    };
}
