// Stand-in for com.yzq.zxinglibrary.camera.CameraManager of the zxing wrapper library (not served).
// It holds no camera code: it only turns a preview frame (Y plane first, as cameras deliver it)
// into a luminance source for the decoder; with no framing rectangle the whole frame is used.
package com.yzq.zxinglibrary.camera;

import com.google.zxing.PlanarYUVLuminanceSource;

public final class CameraManager {

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
