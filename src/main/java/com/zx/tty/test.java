/*
 * Round-trips one fixed string through ZxEncryptUtil.encrypt and decrypt with the same key,
 * printing the key length, the cipher text and the recovered text.
 */
package com.zx.tty;

public class test {
public static void main(String[] args) {
	System.out.println("8yzxXNYcEP6X2ttF5fHuMHqJOAI=".length());
	
	String s = ZxEncryptUtil.encrypt("b79a8a62a7595df134211cfa8997cbbd5c528031@12222290@864323020756640@1461286619300", "8yzxXNYcEP6X2ttF5fHuMHqJOAI=");
	System.out.println(s);
	
	String s1 = ZxEncryptUtil.decrypt(s, "8yzxXNYcEP6X2ttF5fHuMHqJOAI=");
	System.out.println(s1);
}
}
