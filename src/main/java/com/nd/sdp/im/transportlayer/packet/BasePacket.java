/*
 * Holds the retry and timeout bookkeeping shared by outgoing packets: a send time, a retry
 * counter, a maximum retry count and a retryable flag.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.OutgoingPacket;

public abstract class BasePacket implements OutgoingPacket {

    protected long sendTime = 0;

    @Expose
    @SerializedName("retry_times")
    protected int retryTimes = 0;

    /** millis seconds*/
    protected int timeoutMillis = 60 * 1000;

    protected int maxRetryTimes = 1;

    protected boolean retryable = true;


    public BasePacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts seconds to milliseconds, e.g. 60 gives 60000; both values must be positive, and
     * above 2147483 seconds the int product overflows.
     */
    public BasePacket(int timeoutSeconds, int retryTimes) {
        if(timeoutSeconds <= 0 || retryTimes <= 0) {
            throw new IllegalArgumentException("Params must be positive.");
        }

        this.timeoutMillis = timeoutSeconds * 1000;
        this.maxRetryTimes = retryTimes;
    }

    public void setSendTime(long time) {
        this.sendTime = time;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public boolean isRetryable() {
        return retryable;
    }

    /**
     * Only counts up; nothing here compares it with maxRetryTimes.
     */
    public void incrementRetryTimes() {
        retryTimes++;
    }
}
