/*
 * Encrypts data with an RSA public key given as decimal modulus and exponent strings, using PKCS#1
 * padding. setPublicKey must be called before the first encrypt, because the cipher is built once
 * from the key held at that moment.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncrypter {
	private Key publicKey;
	private Cipher cipher;
	private int keySize;

	public RsaEncrypter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException{
		KeyFactory keyFac = KeyFactory.getInstance("RSA");
		BigInteger mdl = new BigInteger(modulus);
		// Key size in bytes, so a 1024-bit modulus gives 128.
		keySize = mdl.bitLength() >> 3;
		BigInteger exp = new BigInteger(exponent);
		RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(mdl, exp);
		publicKey = keyFac.generatePublic(rsaPubKey);
	}
	
	public byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		initCipher();
		// PKCS#1 padding limits each call to keySize minus 11 bytes of input, which is 117 bytes
		// for a 128-byte key.
		byte[] result =  cipher.doFinal(data);
		return result;
	}
	
	private void initCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
		// Built only once, so a later setPublicKey call leaves the cipher bound to the earlier
		// key.
		if(cipher == null){
			cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");// cipher is not thread safe
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		}
	}
}
