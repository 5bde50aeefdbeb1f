/*
 * Groups hex and Base64 conversion helpers with crypto wrappers over the JCA: MD5 and SHA1
 * digests, DES encryption and AES encryption. The MessageDigest, Cipher, SecureRandom and
 * SecretKeyFactory objects are created lazily on first use and kept in static fields shared by
 * every later call. Each encrypt or decrypt call re-initialises the shared cipher with a key
 * derived from its string argument. Crypto and Base64-decoding failures are printed and reported
 * by returning null rather than by throwing.
 */
package com.zx.tty;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtilTTY {

	/**
	 * Byte length that every AES key string is padded or cut to; 16 bytes selects AES-128.
	 */
	public static final int AES_KEY_LENGTH=16;//AES加密密码长度
	private static MessageDigest MD5 = null;
	private static MessageDigest SHA1 = null;
	
	private static Cipher descCipher = null;
	private static Cipher aescCipher = null;
	private static SecureRandom random = null;
	private static SecretKeyFactory descKeyFactory;
	
	/**
	 * Masking with 0xFF turns each byte into 0..255, so toHexString gives one or two lowercase
	 * digits, and single digits are padded. So 0x0A becomes "0a" and -1 becomes "ff", and the
	 * output is always twice the array length.
	 */
	public static String byte2HexStr(byte[] b){
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < b.length; n++) {
			String stmp = Integer.toHexString(b[n] & 0xFF);
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
		}
		return sb.toString();
	}
	
	public static byte[] hexStr2Byte(String in) {
		byte[] out = null;
		// Null, or a string shorter than two characters, yields an empty array. An odd length
		// drops the last character, so "abc" gives the single byte 0xab, and a non-hex pair makes
		// parseInt throw NumberFormatException.
		if (in != null && in.length() >= 2) {
			in = in.toLowerCase();
			int len = in.length() / 2;
			out = new byte[len];
			for (int i = 0; i < len; ++i) {
				int tmp = Integer.parseInt(in.substring(2 * i, 2 * i + 2), 16);
				out[i] = (byte) (tmp & 0xFF);
			}
		} else {
			out = new byte[0];
		}
		return out;
	}
	
	/**
	 * BASE64加密
	 * @param key
	 * @return
	 */
	public static String encryptBASE64(byte[] key) {
		return ConvertBase64.encode(key);
	}
	
	/**
	 * BASE64解密
	 * @param key
	 * @return
	 */
	public static byte[] decryptBASE64(String key) {
		// Stays null if decoding throws.
		byte[] de = null;
		try {
			de = ConvertBase64.decode(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return de;
	}
	
	/**
	 * MD5加密
	 * 
	 * @param data
	 * @return byte[]
	 */
	public static byte[] signMD5(byte[] data) {
		// The digest is created once and reused; digest() resets it after each call, so sequential
		// calls do not mix their data.
		if (MD5 == null) {
			try {
				MD5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return null;
			}
		}
		return MD5.digest(data);
	}

	/**
	 * 单向加密SHA1
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] signSHA1(byte[] data) {
		if (SHA1 == null) {
			try {
				SHA1 = MessageDigest.getInstance("SHA1");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return null;
			}
		}
		return SHA1.digest(data);
	}
	
	/**
	 * DES加密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] encryptDES(byte[] data, String key) {
		byte[] enc=null;
		try {
			// The cipher and random source are shared with decryptDES; init with a fresh key on
			// every call replaces any earlier mode and key.
			if(descCipher == null){
				descCipher = Cipher.getInstance("des");
			}
			if (random == null) {
				random = new SecureRandom();
			}
			descCipher.init(Cipher.ENCRYPT_MODE, createSecretKey4Desc(key),random);
			enc = descCipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enc;
	}
	
	/**
	 * DES解密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] decryptDES(byte[] data, String key) {
		byte[] dec=null;
		try {
			if(descCipher == null){
				descCipher = Cipher.getInstance("des");
			}
			if (random == null) {
				random = new SecureRandom();
			}
			descCipher.init(Cipher.DECRYPT_MODE, createSecretKey4Desc(key),random);
			dec = descCipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return dec;
	}
	
	/**
	 * DESKeySpec uses the first 8 bytes of the seed in the platform default charset and throws
	 * when fewer are available. That exception, or a null seed, is caught and null is returned.
	 */
	private static SecretKey createSecretKey4Desc(String seed){
		SecretKey csk=null;
		try {
			if(descKeyFactory==null){
				descKeyFactory = SecretKeyFactory.getInstance("des");
			}
			DESKeySpec desKeySpec = new DESKeySpec(seed.getBytes());
			csk = descKeyFactory.generateSecret(desKeySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return csk;
	}
	
	/**
	 * Normalises any string to exactly AES_KEY_LENGTH UTF-8 bytes: null is treated as empty, short
	 * keys are padded with ASCII '0' bytes and long ones are cut. Example: "abc" becomes abc
	 * followed by thirteen '0' bytes, and a 20-byte key keeps only its first 16.
	 */
	private static SecretKeySpec createSecretKey4Aes(String key){
		SecretKeySpec sKeySpec = null;
		try {
			if(key==null){
				key="";
			}
			byte[] k = key.getBytes("utf8");
			int keyLength = k.length;
			if(keyLength<AES_KEY_LENGTH){
				byte[] more = new byte[AES_KEY_LENGTH-keyLength];
				Arrays.fill(more, (byte)'0');
				k = ArrayUtil.append(k, more);
			}else if(keyLength>AES_KEY_LENGTH){
				k = ArrayUtil.copyOfRange(k, 0, AES_KEY_LENGTH);
			}
			sKeySpec = new SecretKeySpec(k, "AES");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sKeySpec;
	}
	
	/**
	 * AES加密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] encryptAES(byte[] data, String key) {
		byte[] enc=null;
		try {
			SecretKeySpec csk = createSecretKey4Aes(key);
			if(aescCipher == null){
				// ECB with PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input encrypts to
				// 16 bytes and a 16-byte input encrypts to 32.
				aescCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			}
			aescCipher.init(Cipher.ENCRYPT_MODE, csk);
			enc = aescCipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enc;
	}
	
	/**
	 * AES解密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] decryptAES(byte[] data, String key) {
		byte[] dec=null;
		try {
			SecretKeySpec csk = createSecretKey4Aes(key);
			if(aescCipher == null){
				aescCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			}
			aescCipher.init(Cipher.DECRYPT_MODE, csk);
			// Input whose length is not a multiple of 16, or whose padding does not check out,
			// throws here; the exception is caught and null is returned.
			dec = aescCipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return dec;
	}
	
	/**
	 * Runs a round trip: AES-encrypts a UTF-8 string and Base64-encodes the result, then decodes
	 * and decrypts it with the same key string, printing both forms.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		String etoken = "";
		String ssid = "";
		String et = encryptBASE64(encryptAES(etoken.getBytes("utf8"), ssid));
		System.out.println(et);
		byte[] bs = decryptBASE64(et);
		String dec = new String(decryptAES(bs, ssid),"utf8"); 
		System.out.println(dec); 
	}
}
