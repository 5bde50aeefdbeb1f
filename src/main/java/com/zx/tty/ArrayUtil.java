/*
 * Two byte-array helpers: one joins two arrays into a new one, the other copies a range and
 * zero-fills any part past the source's end.
 */
package com.zx.tty;

/*
 * 字节数组工具
 */
public class ArrayUtil {

	/* 返回 a 后接 b 的新数组 */
	public static byte[] append(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	public static byte[] copyOfRange(byte[] original, int from, int to) {
		byte[] result = new byte[to - from];
		// Copies at most what the source holds, so a range past its end leaves the tail zero: for
		// length 5, from 3 and to 6, two bytes are copied and the third stays 0.
		System.arraycopy(original, from, result, 0, Math.min(original.length - from, to - from));
		return result;
	}
}
