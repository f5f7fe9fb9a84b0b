package com.cn.melvono.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, key = UTF-8 bytes of the key string, cipher text as Base64 (NO_WRAP).
 */
public class AesUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
		return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
	}

	/**
	 * Empty input, or input that does not decrypt, comes back as it is.
	 */
	public static String decrypt(String content, String key) {
		if (TextUtils.isEmpty(content)) {
			return content;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
			return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF8);
		} catch (Exception e) {
			LogUtil.debug("decrypt failed: " + e);
			return content;
		}
	}
}
