/*
 * Base class for providers that seal their auth info with RSA. The token, sign, auth header and
 * the subclass's key are packed into JSON with short keys, encrypted with a fixed public key, and
 * Base64-encoded on a single line. Received packets of type 3 or 4 go through createPacket
 * unchanged, and every other type goes to the subclass's decryptPacket. Subclasses set key before
 * calling encryptAuthInfo so that the server receives it.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.im.transportlayer.Utils.RsaEncrypter;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Signed认证Provider类
 */
public abstract class SignedAuthProvider extends AuthProviderBase {
	/**
	 * Session key read by buildSignPayload and by the subclass codecs; subclasses replace it.
	 */
	protected String key = "";

	public SignedAuthProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String encryptAuthInfo(String token, String mac, String nonce) {
		String authData = null;
		String payload = buildSignPayload(token, mac, nonce);
		if(!TextUtils.isEmpty(payload)) {
			TransportLogUtils.E("auth_data Len:" + payload.length());
			// The bytes use the platform's default charset.
			byte[] result = payload.getBytes();
			try {
				RsaEncrypter encrypter = new RsaEncrypter();
				// RSA public key: modulus and exponent
				encrypter.setPublicKey("17747319073748278038228452776156764363734405802427283158450573490381164392095072292686441658505339313274212766977200892727857365665431073858677128780520887340157521766800307347604204862343147718633963499564113692000983117269707756741013615930374523821030668638064506847852678872936092649693541802378463178463052716465047199897105475057867238387940961731176146598737910052566900096724769300346538332505574682849325446845118174060845370494824015611086931689854501147583335190409273182966551407619159787993573565877634241223168401989802519086250157381596132275507046112561488202772850560228387667341323845773954734054483",
						"65537");
				byte[] data = encrypter.encrypt(result);
				// NO_WRAP keeps the Base64 text on one line with no newlines.
				authData = Base64.encodeToString(data, Base64.NO_WRAP);
			} catch (Exception e) {
				// Any RSA failure is only printed and leaves authData null, which makes
				// buildRequest return null.
				e.printStackTrace();
			}
		}

		return authData;
	}

	protected String buildSignPayload(String token, String mac, String nonce) {
		// For example, this gives {"t":"tok","m":"sig","n":"hdr","k":"<key>"}, with the current
		// key field in place of <key>.
		String jsStr = String.format("{\"t\":\"%s\",\"m\":\"%s\",\"n\":\"%s\",\"k\":\"%s\"}",
				token, mac, nonce, key);

		return jsStr;
	}

	@Override
	public Packet buildPacket(byte type, byte[] buffer, int offset) {
		// packet types 4 and 3 are not encrypted
		if(type == 4 || type == 3) {
			return createPacket(type, buffer, offset);
		} else {
			// A null result from decryptPacket is passed on to the caller unchanged.
			return decryptPacket(type, buffer, offset);
		}
	}

	/**
	 * 相关的decode操作
	 */
	protected abstract Packet decryptPacket(byte type, byte[] buffer, int offset);
}
