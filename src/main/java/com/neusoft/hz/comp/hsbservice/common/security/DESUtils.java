/*
 * Encrypts and decrypts strings with single DES, using the des.key property as the key and turning
 * UTF-8 text into Base64 ciphertext and back. Each direction builds a fresh Cipher through the
 * private cipher helper, so both sides must hold the same des.key value.
 */
package com.neusoft.hz.comp.hsbservice.common.security;

import com.neusoft.hz.comp.hsbservice.common.util.ProsUtil;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密钥为config.properties中双方共用的des.key，密文为Base64文本
 */
public class DESUtils {

	/**
	 * 加密
	 * @param data 明文
	 * @return Base64密文
	 * @throws Exception
	 */
	public static String encode(String data) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")));
	}

	/**
	 * 解密
	 * @param data Base64密文
	 * @return 明文
	 * @throws Exception
	 */
	public static String decode(String data) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data)), "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key and throws if fewer than 8 are given.
		DESKeySpec keySpec = new DESKeySpec(ProsUtil.getPros().getProperty("des.key").getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return cipher;
	}

}
