/*
 * Signs URL strings and encrypts or decrypts payloads, handing the hashing, AES and Base64 work to
 * EncryptUtilTTY. A signature is the Base64 text of signSHA1 over the UTF-8 bytes of the url,
 * "&sh1key=" and the key, and checkUrlSign recomputes it to compare. The cipher methods first cut
 * the key to at most 18 characters, so encrypt and decrypt agree only when given the same key
 * string. main runs both flows and uses the url signature as the cipher key.
 */
package com.zx.tty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/*
 * 通信加解密工具类
 */
public class ZxEncryptUtil{
	
	/* 给url签名 */
	public static String signUrl(String url, String key) {
		String str = url + "&sh1key=" + key;
		//用sha1加密
		byte[] sha1_bytes = null;
		try {
			sha1_bytes = EncryptUtilTTY.signSHA1(str.getBytes("utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//用base64编码
		String result = EncryptUtilTTY.encryptBASE64(sha1_bytes);
		return result;
	}
	/* 给url签名，返回签名是经过URLEncode 编码后的*/
	public static String signUrl_URLEncoder(String url, String key) {
		String str = url + "&sh1key=" + key;
		//用sha1加密
		byte[] sha1_bytes = null;
		try {
			sha1_bytes = EncryptUtilTTY.signSHA1(str.getBytes("utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//用base64编码
		String result = EncryptUtilTTY.encryptBASE64(sha1_bytes);
		//再对base64编码的结果进行url编码 
		try {
			// Base64 text may hold '+', '/' and '=', which URLEncoder turns into %2B, %2F and %3D,
			// so this form only matches what checkUrlSign recomputes after it is URL-decoded.
			result = URLEncoder.encode(result,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	/* 校验url签名 */
	public static boolean checkUrlSign(String signStr, String url, String key) {
		String yourSign = signUrl(url, key);
		byte[] expected = yourSign.getBytes(StandardCharsets.UTF_8);
		// A null signStr yields false before getBytes runs; otherwise every byte must match, and
		// MessageDigest.isEqual compares them without stopping at the first difference.
		boolean flag = signStr != null
				&& MessageDigest.isEqual(expected, signStr.getBytes(StandardCharsets.UTF_8));
		return flag;
	}

	/* aes加密，密钥用的是url签名 */
	public static String encrypt(String str, String key) {
		byte[] result = null;
		try {
			result = str.getBytes("utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the first 18 characters act as the key: a 28-character signature loses its last 10,
		// while a key of 18 or fewer passes unchanged; encrypt_URLEncoder and decrypt repeat this
		// cut so all three agree.
		key = key.length()>18?key.substring(0,18):key;
		result = EncryptUtilTTY.encryptAES(result, key);
		// 64编码
		String resultStr = EncryptUtilTTY.encryptBASE64(result);
		return resultStr;
	}
	/* aes加密，密钥用的是url签名，返回结果经过URLEncode 编码*/
	public static String encrypt_URLEncoder(String str, String key) {
		byte[] result = null;
		try {
			result = str.getBytes("utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		key = key.length()>18?key.substring(0,18):key;
		result = EncryptUtilTTY.encryptAES(result, key);
		// 64编码
		String resultStr = EncryptUtilTTY.encryptBASE64(result);
		//url编码
		try {
			resultStr = URLEncoder.encode(resultStr,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/* aes解密，密钥用的是url签名 */
	public static String decrypt(String str, String key) {
		byte[] result = null;
		// 64解码
		result = EncryptUtilTTY.decryptBASE64(str);
		String resultStr = "";
		try {
			key = key.length()>18?key.substring(0,18):key;
			resultStr = new String(EncryptUtilTTY.decryptAES(result,key), "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	public static void main(String[] args) {
		// The timestamp makes the url, and so the signature used as the cipher key, differ on
		// every run.
		String time = String.valueOf(System.currentTimeMillis());
		String plain = "张三";
		
		//1，给url签名
		String url = "api.example/applogin"+ plain+time;
		String sign = signUrl(url, "SIGN_KEY_PLACEHOLDER");
		System.out.println("url签名:" + sign);
		
		//验证签名是否正确
		boolean boo = checkUrlSign(sign, url, "SIGN_KEY_PLACEHOLDER");
		System.out.println("校验签名:" + boo);

		// 2，加密并解密数据，密钥用的是url签名
		String plain1 = "@" + "zr8cY5QMB77BhMDbDkTC" + "@" + 10001 + "@" + 1000017  + "@" + time;
		System.out.println("加密前:" + plain1);
		plain1 = encrypt(plain1, sign);
		System.out.println("加密后:" + plain1);
		plain1 = decrypt(plain1, sign);
		System.out.println("解密密后:" + plain1);
		
		// 3，对于返回给客户端的数据
		String plain2 = 1001 + "@" + "123123456" + "@" + "Y5QMB77BhMDbDkTC0a9q0Qv0FUo2bojO+n1nNY";
		System.out.println("返回的数据1:" + plain2);
		
		plain2 = encrypt(plain2, sign);
		System.out.println("加密的返回数据1:" + plain2);
		
		plain2 = decrypt(plain2,sign);
		System.out.println("解密的返回数据1:" + plain2);
		
	}
}
