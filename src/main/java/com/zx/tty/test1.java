/*
 * Pads the UTF-8 bytes of "abc" with '0' bytes up to 16 and prints the result as bytes and as
 * text.
 */
package com.zx.tty;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class test1 {

	public static void main(String[] args) throws UnsupportedEncodingException {
		byte[] b2 = "abc".getBytes("utf8");
		System.out.println(b2.length);
		
		// The pad length uses the char count, which equals the byte count only for one-byte UTF-8
		// text such as "abc".
		byte[] b3 = new byte[16-"abc".length()];
		Arrays.fill(b3, (byte)'0'); 
		byte[] bs = ArrayUtil.append(b2,b3);
		// Printing a byte array shows its type and identity hash, not its contents.
		System.out.println(bs);
		String s = new String(bs,"utf8");
		System.out.println(s);
		System.out.println(s.length());
		
	}
}
