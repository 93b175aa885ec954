/*
 * Pairs each network kind with an int from 0 to 4 and a short label. getType converts an int back
 * to its constant by linear search.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum IMNetwokType {
	UNKNOWN(0), WIFI(1), SECOND_GENERATION(2), THIRD_GENERATION(3), FOURTH_GENERATION(4);

    private int mValue;

    private IMNetwokType(int value) {
        this.mValue = value;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public int getValue() {
		return mValue;
	}

    /**
     * Returns null for any value outside 0 to 4, for example 5.
     */
    public static IMNetwokType getType(int value) {
        for(IMNetwokType type : IMNetwokType.values()) {
            if(type.mValue == value) {
                return type;
            }
        }
        return null;
    }
    
    
    /**
     * Checks identity against each constant in turn. WIFI gives "WIFI", and the generation
     * constants give 2G, 3G and 4G.
     */
    public String getDesc()
    {
        if(WIFI == this)
        {
            return "WIFI";
        }
        if(SECOND_GENERATION == this)
        {
            return "2G";
        }
        if(THIRD_GENERATION == this)
        {
            return "3G";
        }
        if(FOURTH_GENERATION == this)
        { //4G 
            return "4G";
        }
        if(UNKNOWN == this)
        {
            return "UNKOWN";
        }
        return "";

    }
}
