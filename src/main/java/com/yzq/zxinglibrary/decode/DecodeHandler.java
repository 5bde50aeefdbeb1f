/*
 * Runs on the decode thread's looper and turns camera preview frames into barcode results. Message
 * 1 carries a frame: bytes in obj, width in arg1, height in arg2. decode rotates the frame a
 * quarter turn, wraps it through the activity's camera manager and scans it. The outcome goes to
 * the activity's handler as message 3 with the Result, or as message 2 on failure. Message 5 stops
 * the looper.
 */
package com.yzq.zxinglibrary.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Map;

public final class DecodeHandler extends Handler {

    private static final String tag = DecodeHandler.class.getSimpleName();
    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    /**
     * Cleared by message 5. From then on, every queued message is dropped unread.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.reader = new MultiFormatReader();
        this.reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) return;
        switch (message.what) {
            case 1:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 5:
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

    //解析二维码
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // rotate the frame by 90 degrees
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes are visited, so any bytes beyond that stay zero in the
        // copy. Pixel (x, y) moves to row x, column height-1-y. With width 4 and height 3, (0,0)
        // lands at index 0*3+3-0-1 = 2.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The dimensions are swapped to match the rotated layout.
        int tmp = width;
        width = height;
        height = tmp;

        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Runs after every attempt, success or failure, so the next frame starts with a
                // fresh reader state.
                reader.reset();
            }
        }

        Handler handler = activity.getHandler();
        if (rawResult != null) {
            // If the activity has no handler, the result is dropped and nothing is sent.
            if (handler != null) {
                Message message = Message.obtain(handler, 3, rawResult);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, 2);
                message.sendToTarget();
            }
        }
    }

}
