/*
 * A provider without encryption: it frames message bodies as given, passes received bytes straight
 * into a Packet, and sends auth info as readable JSON. The device info it reports carries no
 * encrypt field.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.imapp.fix.Hack;

public class PlainAuthProvider extends AuthProviderBase {

	public static String providerName = "NoEncrytAuthProvider";

    public PlainAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String buildAuthInfo(String token, String mac, String nonce) {
        // The token, sign and auth header are sent unencrypted.
        return buildTokenPayload(token, mac, nonce);
    }

    @Override
    public byte[] encodeMessage(int messgeType, byte[] msgBody) {
        PacketWriter pktWriter = new PacketWriter();
        pktWriter.encodeFrameWithLength(messgeType, msgBody);

        return pktWriter.getBuffer();
    }
    
    @Override
    public Packet buildPacket(byte type, byte[] buffer, int offset) {
        return super.createPacket(type, buffer, offset);
    }

    /**
     * For example, token "t1", mac "s" and nonce "h" give
     * {"access_token":"t1","mac":"s","nonce":"h"}.
     */
    protected String buildTokenPayload(String token, String mac, String nonce) {
        String jsStr = String.format("{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}",
                token, mac, nonce);
        return jsStr;
    }
    
    @Override
    protected String buildEncryptedInfo(String plat, String clientVersion, String netType) {
        // Flag 0 leaves the "encrypt" field out of the device info.
        return buildDeviceInfo(plat, clientVersion, netType, 0);
    }
}
