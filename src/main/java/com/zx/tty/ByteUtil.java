/*
 * Splits a short into its two bytes, high byte first or low byte first.
 */
package com.zx.tty;

/*
 * short 与字节数组转换
 */
public class ByteUtil {

	/* 高位在前 */
	public static byte[] getBytes1(short s) {
		return new byte[] { (byte) (s >> 8), (byte) s };
	}

	/* 低位在前 */
	public static byte[] getBytes2(short s) {
		return new byte[] { (byte) s, (byte) (s >> 8) };
	}
}
