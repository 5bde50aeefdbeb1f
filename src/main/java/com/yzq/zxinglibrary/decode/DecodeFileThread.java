/*
 * Decodes a barcode from an image file on its own thread. run loads a downscaled bitmap, feeds it
 * through a ZXing multi-format reader limited to 1D, QR and Data Matrix codes, and reports the
 * outcome to the callback. The callback is invoked on this worker thread, not on the thread that
 * started it.
 */
package com.yzq.zxinglibrary.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 解析二维码图片的线程类
 */
public class DecodeFileThread extends Thread {

    private String path; //二维码图片文件路径
    private DecodeCallback callback; //解析回调

    public DecodeFileThread(String path, DecodeCallback callback) {
        super();
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // An empty path or a missing callback ends the thread silently, and neither callback
        // method fires.
        if (TextUtils.isEmpty(path) || callback == null) return;
        // 解析转换类型UTF-8
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Aims for a height near 400 px. A 1000 px tall image gives 1000/400 = 2.5, truncated to
        // 2. Anything under 400 px gives 0, which is raised to 1 (no scaling).
        int sampleSize = (int) (options.outHeight / 400.0F);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
        MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
                Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
                // The vector was just created empty, so this branch always runs and fills it.
                if (decodeFormats == null || decodeFormats.isEmpty()) {
                    decodeFormats = new Vector<BarcodeFormat>();


                    decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
                    decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                    decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);            }
                hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
                hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
                reader.setHints(hints);
        Result result = null;
        try {
            // If the file could not be decoded, scanBitmap is null and building the luminance
            // source throws. That exception, like a reader failure, is caught below and leaves
            // result null, so onDecodeFailed is called.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(scanBitmap))));
            Log.i("", result.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            callback.onDecodeSuccess(result);
        } else {
            callback.onDecodeFailed();
        }
    }
}
