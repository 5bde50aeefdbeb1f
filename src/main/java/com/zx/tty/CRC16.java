/*
 * Computes a 16-bit table-driven checksum over byte arrays or ByteBuffer ranges and attaches it to
 * data. Each getCRC16 variant runs the same loop: start crc at 0, index the table with the low
 * byte of crc XOR the next unsigned byte, and fold that entry into crc shifted right by 8. The
 * array helpers copy the input into a new array two bytes longer, with the checksum before or
 * after it. addCRC16_FRONT instead writes the checksum in place into a two-byte slot reserved at
 * the start of a buffer.
 */
package com.zx.tty;

import java.nio.ByteBuffer;

public class CRC16 {
	
	/**
	 * There are 256 entries, one for each value of (crc ^ byte) & 0xFF, so the index computed in
	 * every loop below is always in range; char keeps each entry an unsigned 16-bit value.
	 */
	static char[] table = {
		  0x00,0xc0c1,0xc181,0x0140, 
		  0xc301,0x03c0,0x0280,0xc241, 
		  0xc601,0x06c0,0x0780,0xc741, 
		  0x0500,0xc5c1,0xc481,0x0440, 
		  0xcc01,0x0cc0,0x0d80,0xcd41, 
		  0x0f00,0xcfc1,0xce81,0x0e40, 
		  0x0a00,0xcac1,0xcb81,0x0b40, 
		  0xc901,0x09c0,0x0880,0xc841, 
		  0xd801,0x18c0,0x1980,0xd941, 
		  0x1b00,0xdbc1,0xda81,0x1a40, 
		  0x1e00,0xdec1,0xdf81,0x1f40, 
		  0xdd01,0x1dc0,0x1c80,0xdc41, 
		  0x1400,0xd4c1,0xd581,0x1540, 
		  0xd701,0x17c0,0x1680,0xd641, 
		  0xd201,0x12c0,0x1380,0xd341, 
		  0x1100,0xd1c1,0xd081,0x1040, 
		  0xf001,0x30c0,0x3180,0xf141, 
		  0x3300,0xf3c1,0xf281,0x3240, 
		  0x3600,0xf6c1,0xf781,0x3740, 
		  0xf501,0x35c0,0x3480,0xf441, 
		  0x3c00,0xfcc1,0xfd81,0x3d40, 
		  0xff01,0x3fc0,0x3e80,0xfe41, 
		  0xfa01,0x3ac0,0x3b80,0xfb41, 
		  0x3900,0xf9c1,0xf881,0x3840, 
		  0x2800,0xe8c1,0xe981,0x2940, 
		  0xeb01,0x2bc0,0x2a80,0xea41, 
		  0xee01,0x2ec0,0x2f80,0xef41, 
		  0x2d00,0xedc1,0xec81,0x2c40, 
		  0xe401,0x24c0,0x2580,0xe541, 
		  0x2700,0xe7c1,0xe681,0x2640, 
		  0x2200,0xe2c1,0xe381,0x2340, 
		  0xe101,0x21c0,0x2080,0xe041, 
		  0xa001,0x60c0,0x6180,0xa141, 
		  0x6300,0xa3c1,0xa281,0x6240, 
		  0x6600,0xa6c1,0xa781,0x6740, 
		  0xa501,0x65c0,0x6480,0xa441, 
		  0x6c00,0xacc1,0xad81,0x6d40, 
		  0xaf01,0x6fc0,0x6e80,0xae41, 
		  0xaa01,0x6ac0,0x6b80,0xab41, 
		  0x6900,0xa9c1,0xa881,0x6840, 
		  0x7800,0xb8c1,0xb981,0x7940, 
		  0xbb01,0x7bc0,0x7a80,0xba41, 
		  0xbe01,0x7ec0,0x7f80,0xbf41, 
		  0x7d00,0xbdc1,0xbc81,0x7c40, 
		  0xb401,0x74c0,0x7580,0xb541, 
		  0x7700,0xb7c1,0xb681,0x7640, 
		  0x7200,0xb2c1,0xb381,0x7340, 
		  0xb101,0x71c0,0x7080,0xb041, 
		  0x5000,0x90c1,0x9181,0x5140, 
		  0x9301,0x53c0,0x5280,0x9241, 
		  0x9601,0x56c0,0x5780,0x9741, 
		  0x5500,0x95c1,0x9481,0x5440, 
		  0x9c01,0x5cc0,0x5d80,0x9d41, 
		  0x5f00,0x9fc1,0x9e81,0x5e40, 
		  0x5a00,0x9ac1,0x9b81,0x5b40, 
		  0x9901,0x59c0,0x5880,0x9841, 
		  0x8801,0x48c0,0x4980,0x8941, 
		  0x4b00,0x8bc1,0x8a81,0x4a40, 
		  0x4e00,0x8ec1,0x8f81,0x4f40, 
		  0x8d01,0x4dc0,0x4c80,0x8c41, 
		  0x4400,0x84c1,0x8581,0x4540, 
		  0x8701,0x47c0,0x4680,0x8641, 
		  0x8201,0x42c0,0x4380,0x8341, 
		  0x4100,0x81c1,0x8081,0x4040 
		};

	/**
	 * The result always fits in 0..0xFFFF, because crc >> 8 is at most 0xFF and every table entry
	 * is a char, and an empty array returns 0. Example: the single byte 0x01 gives i = 1 and crc =
	 * table[1] = 0xc0c1.
	 */
	public static int getCRC16(byte[] bytes) {
		int crc = 0x0000;
		for( int j = 0; j<bytes.length; j++ ) {
			// Maps the signed byte to 0..255, so -1 becomes 255; this is the same as bytes[j] &
			// 0xFF.
			int b = ( bytes[j] >= 0 ) ? bytes[j] : (256 + bytes[j]);
			int i = (crc ^ b) & 0xFF;
			crc = (crc >> 8) ^ table[i];
		}
		return crc;
	}
	/**
	 * Covers the bytes from start up to the limit and leaves the position at the limit. With
	 * isFlip false the buffer is taken as still being written, so flip sets the limit to the
	 * current position before the start offset is applied. A start past the limit makes position
	 * throw IllegalArgumentException.
	 */
	public static int getCRC16(ByteBuffer byteBuffer,int start,boolean isFlip) {
		int crc = 0x0000;
		if(!isFlip){
			byteBuffer.flip();
		}
		byteBuffer.position(start);
		while(byteBuffer.hasRemaining()){
			int v = byteBuffer.get();
			int b = ( v >= 0 ) ? v : (256 + v);
			int i = (crc ^ b) & 0xFF;
			crc = (crc >> 8) ^ table[i];
		}
		return crc;
	}
	/**
	 * Consumes the buffer from its current position to its limit, so the caller must position it
	 * first; the position ends at the limit.
	 */
	public static int getCRC16(ByteBuffer byteBuffer) {
		int crc = 0x0000;
		while(byteBuffer.hasRemaining()){
			int v = byteBuffer.get();
			int b = ( v >= 0 ) ? v : (256 + v);
			int i = (crc ^ b) & 0xFF;
			crc = (crc >> 8) ^ table[i];
		}
		return crc;
	}
	
	/**
	 * Expects the frame to begin with a two-byte placeholder, as main writes with
	 * putChar((char)0). It checksums bytes 2 through the end and stores the result in the
	 * placeholder in the buffer's byte order. It returns with position 0 and the limit at the
	 * frame end.
	 */
	public static void addCRC16_FRONT(ByteBuffer byteBuffer){
		// A nonzero position means the buffer is still in write mode; a buffer at position 0 is
		// taken as already flipped and keeps its limit.
		if(byteBuffer.position()!=0){
			byteBuffer.flip();
		}
		byteBuffer.position(2);
		char crc = (char) getCRC16(byteBuffer);
		System.out.println(""+(int)crc);
		// After the checksum loop the position equals the limit, so this flip keeps the frame
		// length and rewinds to 0.
		byteBuffer.flip();
		// mark and the reset after putChar undo its two-byte advance, leaving the position at 0.
		byteBuffer.mark();
		byteBuffer.putChar(crc);
		byteBuffer.reset();
	}
	
	/**
	 * Builds a new array two bytes longer with the input first and the bytes from
	 * ByteUtil.getBytes1 after it; the (short) cast keeps only the low 16 bits of crc.
	 */
	private static byte[] addCRC16_HF_END(byte[] bytes,int crc){
		byte[] bs0 = new byte[bytes.length+2];
		System.arraycopy(bytes, 0, bs0, 0, bytes.length);
		byte[] bytes1 = ByteUtil.getBytes1( (short) crc);
		System.arraycopy(bytes1, 0, bs0, bytes.length, bytes1.length);
		return bs0;
	}
	public static byte[] addCRC16_LF_END(byte[] bytes,int crc){
		byte[] bs0 = new byte[bytes.length+2];
		System.arraycopy(bytes, 0, bs0, 0, bytes.length);
		byte[] bytes1 = ByteUtil.getBytes2( (short) crc);
		System.arraycopy(bytes1, 0, bs0, bytes.length, bytes1.length);
		return bs0;
	}
	/**
	 * Works like the END variant, but the checksum bytes go to indexes 0 and 1 and the input is
	 * shifted to start at index 2.
	 */
	private static byte[] addCRC16_HF_FRONT(byte[] bytes,int crc){
		byte[] bs0 = new byte[bytes.length+2];
		byte[] bytes1 = ByteUtil.getBytes1( (short) crc);
		System.arraycopy(bytes1, 0, bs0, 0, bytes1.length);
		System.arraycopy(bytes, 0, bs0, 2, bytes.length);
		return bs0;
	}
	private static byte[] addCRC16_LF_FRONT(byte[] bytes,int crc){
		byte[] bs0 = new byte[bytes.length+2];
		byte[] bytes1 = ByteUtil.getBytes2( (short) crc);
		System.arraycopy(bytes1, 0, bs0, 0, bytes1.length);
		System.arraycopy(bytes, 0, bs0, 2, bytes.length);
		return bs0;
	}
	/**
	 * Each public variant computes the checksum over the whole input and delegates; the input
	 * array itself is not modified.
	 */
	public static byte[] addCRC16_HF_END(byte[] bytes){
		return addCRC16_HF_END(bytes, getCRC16(bytes));
	}
	public static byte[] addCRC16_LF_END(byte[] bytes){
		return addCRC16_LF_END(bytes, getCRC16(bytes));
	}
	public static byte[] addCRC16_HF_FRONT(byte[] bytes){
		return addCRC16_HF_FRONT(bytes, getCRC16(bytes));
	}
	public static byte[] addCRC16_LF_FRONT(byte[] bytes){
		return addCRC16_LF_FRONT(bytes, getCRC16(bytes));
	}
	
	/**
	 * Computes a checksum, appends it with addCRC16_LF_END and prints the checksum of the extended
	 * array. It then runs addCRC16_FRONT on a buffer that has a reserved two-byte slot.
	 */
	public static void main(String[] args) {
		byte[] bytes = ("".getBytes());
		int crc16 = getCRC16(bytes);
		System.out.println(crc16);
		
		byte[] bs = addCRC16_LF_END(bytes,crc16);
		System.out.println(getCRC16(bs));
		System.out.println();
		byte[] bytes0 = ("".getBytes());
		ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
		byteBuffer.putChar((char)0);
		byteBuffer.put(bytes0);
		System.out.println("-----------");
		addCRC16_FRONT(byteBuffer);
	}
}
