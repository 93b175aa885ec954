/*
 * Encrypts outgoing message bodies and decrypts incoming packets with a per-authentication session
 * key, and builds the RSA-sealed auth info that carries that key to the server. The key is the
 * inherited field that buildAuthInfo replaces, so encodeMessage and decryptPacket use whatever key
 * the latest buildAuthInfo call set.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.Utils.AesCrypto;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;

import java.util.UUID;

/**
 * 加密认证的provider
 */
public class AesAuthProvider extends SignedAuthProvider {
    public static String providerName = "AesAuthProvider";

    public AesAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String buildAuthInfo(String token, String mac, String nonce) {
        // Each auth request gets a fresh key made of the first 32 of the 36 characters of a random
        // UUID's text, hyphens included. It is set before encryptAuthInfo so that buildSignPayload
        // embeds it.
        key = UUID.randomUUID().toString().substring(0, 32);
        return encryptAuthInfo(token, mac, nonce);
    }

    @Override
    public byte[] encodeMessage(int messgeType, byte[] msgBody) {
        PacketWriter pktWriter;

        try {
            // Any encryption exception returns null instead of sending an unencrypted frame.
            msgBody = AesCrypto.encrypt(msgBody, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        pktWriter = new PacketWriter();
        // The frame wraps the encrypted bytes, not the plain body.
        pktWriter.encodeFrameWithLength(messgeType, msgBody);
        return pktWriter.getBuffer();
    }

    @Override
    protected Packet decryptPacket(byte type, byte[] buffer, int offset) {
        long time = System.currentTimeMillis();

        byte[] result;
        try {
            // A decryption failure makes buildPacket return null.
            result = AesCrypto.decrypt (buffer, 0, offset, key );
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

        // Unlike the plain path, the packet's seqId here is the decrypted length, not the incoming
        // offset.
        Packet packet = createPacket(type, result, result.length);

        TransportLogUtil.logError(providerName, "Decrypt Cost:" + (System.currentTimeMillis() - time));

        return packet;
    }

    @Override
    protected String buildEncryptedInfo(String plat, String clientVersion, String netType) {
        // Flag 2 makes buildDeviceInfo add an "encrypt":"2" field.
        return buildDeviceInfo(plat, clientVersion, netType, 2);
    }
}
