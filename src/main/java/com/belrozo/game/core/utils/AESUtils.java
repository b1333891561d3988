/*
 * Turns strings into AES ciphertext, written as uppercase hex or Base64, and back again, using ECB
 * and PKCS5Padding unless another mode or padding is named. The public encode/decode pairs pass
 * text through unchanged when the key is empty. Otherwise they call the private encrypt/decrypt,
 * which build the transformation string, take key bytes from the password and return null on any
 * failure. A decode must use the same key, mode and padding as its encode.
 */
package com.belrozo.game.core.utils;

import android.text.TextUtils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	/**
	 * 加密
	 * 
	 * @param content  需要加密的内容
	 * @param password  加密密码
	 * @return 加密后的byte数
     */
	private static byte[] encrypt(String content, String password) {
		return encrypt(content, password, null,null);
	}

	/**
	 * 加密
	 *
	 * @param content  需要加密的内容
	 * @param password  加密密码
	 *
	 * @return 加密后的byte数
	 */
	private static byte[] encrypt(String content, String password, String model, String padding) {
		try {
			byte[] raw = getKey(password);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			// Builds, for example, "AES/CBC/PKCS5Padding" for model "CBC" with no padding, or
			// "AES/ECB/PKCS5Padding" when both are empty.
			String tran = "AES/";
			if(TextUtils.isEmpty(model)){
				tran += "ECB/";
			}else {
				tran = tran + model + "/";
			}
			if(TextUtils.isEmpty(padding)){
				tran += "PKCS5Padding";
			}else {
				tran = tran + padding;
			}
			Cipher cipher = Cipher.getInstance(tran);// 创建密码器
			byte[] byteContent = content.getBytes("utf-8");
			// The password bytes are the key as they stand, so they must be 16, 24 or 32 bytes
			// long; otherwise init throws and the method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
			byte[] result = cipher.doFinal(byteContent);
			// A chaining mode's random IV goes before the ciphertext, where decrypt reads it.
			byte[] iv = cipher.getIV();
			if (iv != null) {
				byte[] ivResult = Arrays.copyOf(iv, iv.length + result.length);
				System.arraycopy(result, 0, ivResult, iv.length, result.length);
				result = ivResult;
			}
			return result;// 加密
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密
	 * 
	 * @param content  待解密内容
	 * @param password  解密密钥
	 */
	private static byte[] decrypt(byte[] content, String password) {
		return decrypt(content, password, null, null);
	}

	/**
	 * 解密
	 *
	 * @param content  待解密内容
	 * @param password  解密密钥
	 */
	private static byte[] decrypt(byte[] content, String password, String model, String padding) {
		try {
			byte[] raw = getKey(password);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			String tran = "AES/";
			if(TextUtils.isEmpty(model)){
				tran += "ECB/";
			}else {
				tran = tran + model + "/";
			}
			if(TextUtils.isEmpty(padding)){
				tran += "PKCS5Padding";
			}else {
				tran = tran + padding;
			}
			Cipher cipher = Cipher.getInstance(tran);
			// Input for any mode other than ECB must start with a block-size IV, which is 16 bytes
			// for AES, as encrypt writes it; the bytes after it are the ciphertext.
			if (TextUtils.isEmpty(model) || "ECB".equalsIgnoreCase(model)) {
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			} else {
				int ivLength = cipher.getBlockSize();
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(content, 0, ivLength));
				content = Arrays.copyOfRange(content, ivLength, content.length);
			}
			return cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 生成加密秘钥
	 */
	private static byte[] getKey(String password) {
		byte[] keyStart = new byte[24];
		byte[] bPassword = null;
		if(password != null)
			bPassword = password.getBytes();
		return bPassword != null ? bPassword : keyStart;
	}
	
	/**
	 * 将二进制转换成16进制
	 */
	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF makes each byte unsigned: -1 gives "ff" and 10 gives "a", which is
			// padded to "0A", so every byte becomes two uppercase digits.
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 将16进制转换为二进制
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1)
			return null;
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			// Each pair of characters becomes one byte; for example, "FF" gives 15*16+15 = 255,
			// which is stored as -1. A trailing odd character is dropped.
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),	16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/**
	 * 加密
	 */
	public static String encode(String content, String key) {
		if(TextUtils.isEmpty(key)) return content;
		return parseByte2HexStr(encrypt(content, key));
	}

	/**
	 * 解密
	 */
	public static String decode(String content, String key) {
		if(TextUtils.isEmpty(key)) return content;
		byte[] decrypt = decrypt(parseHexStr2Byte(content), key);
		return new String(decrypt);
	}

	/**
	 * 加密
	 */
	public static String encodeBase64(String content, String key, String model, String padding) {
		if(TextUtils.isEmpty(key)) return content;
		// The Base64 text holds the raw result bytes, with the IV first when a chaining mode was
		// used.
		return Base64Utils.encode(encrypt(content, key, model, padding));
	}

	/**
	 * 解密
	 */
	public static String decodeBase64(String content, String key, String model, String padding) {
		if(TextUtils.isEmpty(key)) return content;
		byte[] decrypt = decrypt(Base64Utils.decode(content), key, model, padding);
		return new String(decrypt);
	}

}
