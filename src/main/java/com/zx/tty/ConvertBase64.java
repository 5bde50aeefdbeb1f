/*
 * Encodes bytes to padded Base64 text and decodes it back, reading the 64-character ALPHABET in
 * encode and mapping characters to the same values with range checks in decode.
 */
package com.zx.tty;

/*
 * Base64 编解码 (RFC 4648, 带 '=' 填充, 不换行)
 */
public class ConvertBase64 {

	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] data) {
		// Each started group of three bytes gives four characters, so this capacity is exact: 4
		// bytes give (4 + 2) / 3 * 4 = 8 characters.
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length) b |= (data[i + 1] & 0xFF) << 8;
			if (i + 2 < data.length) b |= data[i + 2] & 0xFF;
			sb.append(ALPHABET[(b >> 18) & 0x3F]).append(ALPHABET[(b >> 12) & 0x3F]);
			// A last group with one byte yields two characters plus "==", and one with two bytes
			// yields three characters plus "=".
			sb.append(i + 1 < data.length ? ALPHABET[(b >> 6) & 0x3F] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[b & 0x3F] : '=');
		}
		return sb.toString();
	}

	/* 忽略空白字符；非法字符抛出 IllegalArgumentException */
	public static byte[] decode(String str) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(str.length() * 3 / 4);
		int buffer = 0, bits = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Text after the first '=' is never read, so padding ends decoding.
			if (c == '=') break;
			if (Character.isWhitespace(c)) continue;
			int v = c >= 'A' && c <= 'Z' ? c - 'A' : c >= 'a' && c <= 'z' ? c - 'a' + 26
					: c >= '0' && c <= '9' ? c - '0' + 52 : c == '+' ? 62 : c == '/' ? 63 : -1;
			if (v < 0) throw new IllegalArgumentException("Illegal base64 character: " + c);
			buffer = (buffer << 6) | v;
			bits += 6;
			// A byte is written once eight or more bits have gathered; bits left over at the end,
			// fewer than eight, are dropped.
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xFF);
			}
		}
		return out.toByteArray();
	}
}
