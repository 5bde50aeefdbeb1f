/*
 * Hosts a looper thread for frame decoding. The constructor builds the hint table: 1D, QR and Data
 * Matrix formats, UTF-8, and the result-point callback. run then creates the looper and a
 * DecodeHandler that shares those hints. getHandler hands that handler to other threads once it
 * exists.
 */
package com.yzq.zxinglibrary.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解析二维码的线程类
 */
public final class DecodeThread extends Thread {
    private final Vector<BarcodeFormat> formats;
    private final Hashtable<DecodeHintType, Object> hints;
    /**
     * Counted down once in run, right after the handler is assigned, which is what getHandler
     * waits for.
     */
    private final CountDownLatch ready;
    private final CaptureActivity activity;
    private Handler handler;

    public DecodeThread(CaptureActivity activity, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        this.ready = new CountDownLatch(1);
        this.hints = new Hashtable<DecodeHintType, Object>();
        this.formats = new Vector<BarcodeFormat>();
        this.formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        this.formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        this.formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, this.formats);
        this.hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        try {
            // Blocks until run has created the handler. If interrupted first, it returns whatever
            // handler currently holds, possibly null.
            ready.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        ready.countDown();
        // Blocks here dispatching messages until the looper quits.
        Looper.loop();
    }

}
