/*
 * Assembles the auth request shared by all providers. buildRequest checks its inputs and has the
 * token store refresh its sign. It then asks the subclass for device info and auth info and wraps
 * both in an AuthPacket of type 3 whose callback is the transport manager. Subclasses also get
 * createPacket and a JSON device-info builder that fills in defaults.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.packet.AuthPacket;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.OutgoingPacket;

public abstract class AuthProviderBase implements AuthProvider {

    public AuthProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OutgoingPacket buildRequest(String uri, TokenStore tokenStore) {
        // An empty uri or a null store is thrown as an error rather than returned as null.
        if (TextUtils.isEmpty(uri) || tokenStore == null) {
            throw new IllegalArgumentException("");
        }

        // An invalid token store yields null and nothing is generated.
        if(tokenStore.isValid()) {
            // The sign is generated before getSign is read, so the auth info carries the fresh
            // sign.
            tokenStore.generateSign();

            String encInfo = buildEncryptedInfo(
            		tokenStore.getPlatform(), tokenStore.getVersion(), tokenStore.getNetworkType());
            // The sign fills the mac slot and the auth header fills the nonce slot.
            String authInfo = buildAuthInfo(
            		tokenStore.getToken(), tokenStore.getSign(), tokenStore.getAuthHeader());

            // Either builder may give null or empty text, for example encryptAuthInfo when RSA
            // fails; then no request is built.
            if (TextUtils.isEmpty(encInfo) || TextUtils.isEmpty(authInfo)) {
                return null;
            }
            
            // Concatenating "" leaves the uri text unchanged.
            String realUri = uri + "";
		    return createRequest(realUri, 3, authInfo, encInfo, getConfig(), tokenStore);
		}
		
		return null;
    }

    protected OutgoingPacket createRequest(String uri, int type, String authInfo, String encInfo, ConnectionCallback callback, TokenStore tokenStore) {
		return new AuthPacket(uri, type, authInfo, encInfo, callback, tokenStore);
	}

    protected Packet createPacket(byte type, byte[] buffer, int offset) {
        Packet packet = new Packet();
        packet.setKind(type);
        // The offset argument is stored as the packet's seqId.
        packet.setSeqId(offset);
        packet.setBody(buffer);
        return packet;
    }

    /**
     * Missing values get defaults. For example, a null plat, a version of "", a netType of "4G"
     * and flag 0 give {"device_name":"android","network_type":"4G","version":"1.0"}. A nonzero
     * flag appends "encrypt" with the flag's decimal text.
     */
    protected String buildDeviceInfo(String plat, String clientVersion, String netType, int encFlag) {
        if (TextUtils.isEmpty(plat)) {
            plat = "android";
        }
        if (TextUtils.isEmpty(clientVersion)) {
            clientVersion = "1.0";
        }
        if (TextUtils.isEmpty(netType)) {
            netType = IMNetwokType.WIFI.getDesc();
        }
        String encInfo;
        if(encFlag == 0) {
            encInfo = String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\"}", plat, netType, clientVersion);
        } else {
            encInfo = String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\",\"encrypt\":\"%s\"}", plat, netType, clientVersion, encFlag);
        }
        return encInfo;
    }

    protected abstract String buildAuthInfo(String token, String mac, String nonce);

    protected abstract String buildEncryptedInfo(String plat, String clientVersion, String netType);
    
    /**
     * The AuthPacket callback is the transport manager held by the shared components singleton.
     */
    protected ConnectionCallback getConfig() {
    	return TransportComponents.INSTANCE.getTransportManager();
	}
}
