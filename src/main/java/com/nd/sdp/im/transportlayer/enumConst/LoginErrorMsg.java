/*
 * Lists seven login failure kinds numbered 1 to 7. getDesc returns each kind's fixed error-code
 * string.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum LoginErrorMsg {
    UC_AUTH_INVALID_TIMESTAMP(1), UC_AUTH_TOKEN_EXPIRED(2), UC_AUTH_INVALID_TOKEN(3), AUTHDATA_ERROR(4), ENCRYPT_UNSUPPORTED(5), UC_AUTH_UNAVAILABLE_TOKEN(6), UC_NONCE_INVALID(7);
	
    private int mValue;

    private LoginErrorMsg(int value) {
        this.mValue = value;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public int getValue() {
		return mValue;
	}

	public String getDesc()
	{
		// Five strings use the UC/ prefix, while AUTHDATA_ERROR and ENCRYPT_UNSUPPORTED use
		// IMCORE/. For example, UC_AUTH_TOKEN_EXPIRED (2) gives UC/AUTH_TOKEN_EXPIRED.
		if(UC_AUTH_INVALID_TIMESTAMP == this)
		{
			return "UC/AUTH_INVALID_TIMESTAMP";
		}
		if(UC_AUTH_TOKEN_EXPIRED == this)
		{
			return "UC/AUTH_TOKEN_EXPIRED";
		}
		if(UC_AUTH_INVALID_TOKEN == this)
		{
			return "UC/AUTH_INVALID_TOKEN";
		}
		if(AUTHDATA_ERROR == this)
		{
			return "IMCORE/ACCESS_AUTHDATA_ERROR";
		}
		if(ENCRYPT_UNSUPPORTED == this)
		{
			return "IMCORE/ACCESS_ENCRYPT_UNSUPPORTED";
		}
		if(UC_AUTH_UNAVAILABLE_TOKEN == this)
		{
			return "UC/AUTH_UNAVAILABLE_TOKEN";
		}
		if (UC_NONCE_INVALID == this)
		{
			return "UC/NONCE_INVALID";
		}
		return "unknown";
		
	}
	

}
