/*
 * Builds and opens a hybrid envelope. encrypt signs the UTF-8 text with this organ's RSA private
 * key, seals it with a fresh 128-bit AES key in GCM mode, and wraps that key with the receiving
 * organ's certificate. decrypt unwraps the key, decrypts, then verifies the signature against the
 * sender's certificate. The constructor loads the PKCS12 keystore and private key once from
 * config.properties settings, and both methods reuse them; certificates are looked up with the
 * organ code as alias.
 */
package com.neusoft.hz.comp.hsbservice.common.security;

import com.neusoft.hz.comp.hsbservice.common.exception.BusinessException;
import com.neusoft.hz.comp.hsbservice.common.util.ProsUtil;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 数字证书加密交换：本机构私钥签名、解密，对方机构证书验签、加密
 * 密钥库及本机构别名见config.properties，对方机构证书以其机构代码为别名
 */
public class Encryptor {

	/**
	 * Returned by decrypt in place of plain text when the signature does not match, so callers
	 * must compare against this value before using the result.
	 */
	public static final String VERIFY_FAULT = "VERIFY_FAULT";

	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	private static final String KEY_WRAP = "RSA/ECB/PKCS1Padding";

	private static final String DATA_CIPHER = "AES/GCM/NoPadding";

	private KeyStore keyStore;

	private PrivateKey privateKey;

	/**
	 * The same keystore.password opens the store and the private-key entry under keystore.alias.
	 */
	public Encryptor() throws Exception {
		Properties pros = ProsUtil.getPros();
		char[] password = pros.getProperty("keystore.password").toCharArray();
		keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(pros.getProperty("keystore.path"));
		try {
			keyStore.load(in, password);
		} finally {
			// Closes the stream even when a wrong password makes load throw.
			in.close();
		}
		privateKey = (PrivateKey) keyStore.getKey(pros.getProperty("keystore.alias"), password);
	}

	/**
	 * 加密：summary为数据签名，secretkey为以对方证书加密的本次AES密钥，ciphertext为密文，均为Base64
	 * @param data 明文
	 * @param targetorgan 接收机构代码
	 * @return summary、secretkey、ciphertext
	 * @throws Exception
	 */
	public Map<String, String> encrypt(String data, String targetorgan) throws Exception {
		byte[] bytes = data.getBytes("UTF-8");
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(privateKey);
		// The signature covers the plain text, not the ciphertext, so the receiver can verify only
		// after decrypting.
		signature.update(bytes);

		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		keyGenerator.init(128);
		// A new key on each call; it leaves this method only in wrapped form, under the receiver's
		// public key.
		SecretKey secretKey = keyGenerator.generateKey();
		Cipher wrapper = Cipher.getInstance(KEY_WRAP);
		// Throws BusinessException before any data is encrypted if the keystore has no certificate
		// for targetorgan; SecurityTest expects that case to leave the data out of the reply.
		wrapper.init(Cipher.WRAP_MODE, certificate(targetorgan).getPublicKey());

		Map<String, String> securityMap = new HashMap<String, String>();
		securityMap.put("summary", Base64.getEncoder().encodeToString(signature.sign()));
		securityMap.put("secretkey", Base64.getEncoder().encodeToString(wrapper.wrap(secretKey)));
		securityMap.put("ciphertext", Base64.getEncoder().encodeToString(
				dataCipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(bytes)));
		return securityMap;
	}

	/**
	 * 解密并验签
	 * @param securityMap summary、secretkey、ciphertext
	 * @param sourceorgan 发送机构代码
	 * @return 明文，验签失败时为VERIFY_FAULT
	 * @throws Exception
	 */
	public String decrypt(Map<String, String> securityMap, String sourceorgan) throws Exception {
		Cipher unwrapper = Cipher.getInstance(KEY_WRAP);
		unwrapper.init(Cipher.UNWRAP_MODE, privateKey);
		// A missing secretkey entry makes the Base64 decoder throw, and a key wrapped for another
		// certificate fails to unwrap here.
		Key secretKey = unwrapper.unwrap(Base64.getDecoder().decode(securityMap.get("secretkey")), "AES",
				Cipher.SECRET_KEY);
		// GCM checks its tag while decrypting, so altered ciphertext or a wrong key throws here,
		// before any signature check.
		byte[] bytes = dataCipher(Cipher.DECRYPT_MODE, secretKey).doFinal(
				Base64.getDecoder().decode(securityMap.get("ciphertext")));

		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(certificate(sourceorgan));
		signature.update(bytes);
		// A mismatch returns the marker instead of throwing; SecurityTest shows a forged summary
		// surfacing as the signature-failure message in the reply.
		if (!signature.verify(Base64.getDecoder().decode(securityMap.get("summary")))) {
			return VERIFY_FAULT;
		}
		return new String(bytes, "UTF-8");
	}

	/**
	 * The organ code is used directly as the keystore alias.
	 */
	private Certificate certificate(String organ) throws Exception {
		Certificate certificate = keyStore.getCertificate(organ);
		if (null == certificate) {
			throw new BusinessException("密钥库中没有机构证书：" + organ);
		}
		return certificate;
	}

	/**
	 * 每次加密都生成新的AES密钥，同一密钥下IV不会重复，故使用固定IV
	 */
	private Cipher dataCipher(int mode, Key secretKey) throws Exception {
		Cipher cipher = Cipher.getInstance(DATA_CIPHER);
		cipher.init(mode, secretKey, new GCMParameterSpec(128, new byte[12]));
		return cipher;
	}

}
