/*
 * Turns an Android Bitmap into the one-byte-per-pixel array that ZXing readers scan. The
 * constructor reads every pixel once and stores one byte per pixel in row-major order, and both
 * accessors serve from that array without recomputing.
 */
package com.yzq.zxinglibrary.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Class to encapsulate a Bitmap luminance source.
 *
 */
public class BitmapLuminanceSource extends LuminanceSource {

    private byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        //遍历每一个像素点
        for (int i = 0; i < pixels.length; i++) {
            // keeps only the lowest byte of each pixel
            byte g = (byte) (pixels[i]);
            // In a packed ARGB color int, the lowest byte is the blue channel.
            luminances[i] = g;
        }
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y starts at offset y*width. The caller's row array is filled, not allocated, so it
        // must be non-null and at least width long.
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
