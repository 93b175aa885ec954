/*
 * Maps the three connection states to the ints 1, 2 and 3 and back, gives each a readable label,
 * and supplies a fixed broadcast name string for status changes.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum IMConnectionLayerStatus {
      Connected(1), Connecting(2), Disconnected(3);

      private int mValue;

    private IMConnectionLayerStatus(int value) {
        this.mValue = value;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public int getValue() {
		return mValue;
	}
	
	public static String getBroadcastName() {
		return "transportlayer.connectionstatus.changed";
	}

    /**
     * Performs a linear search over the constants. Any int outside 1 to 3, such as 0, returns
     * null, so the result needs a null check.
     */
    public static IMConnectionLayerStatus getType(int value) {    	
        for(IMConnectionLayerStatus type : IMConnectionLayerStatus.values()) {
            if(type.mValue == value) {
                return type;
            }
        }
        return null;
    }
    
    public String getDesc()
    {
        // Compares mValue with each constant's value, so Connecting (2) returns "Connecting".
        if(mValue == Connected.getValue())
        {
            return "Connected";
        }
        else if (mValue == Connecting.getValue())
        {
            return "Connecting";
        }
        else if (mValue == Disconnected.getValue())
        {
            return "Disconnected";
        }
        else
        {
            return "Disconnected";
        }

    }

}
