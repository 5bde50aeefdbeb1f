// Stand-in for com.yzq.zxinglibrary.android.CaptureActivity of the zxing wrapper library (not served).
// It holds no camera code: a camera device hands its preview frames to onPreviewFrame, they are
// decoded on DecodeThread, and the first code read goes back to the caller as RESULT_OK with the
// text under Constant.CODED_CONTENT. Back leaves with RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.common.Constant;
import com.yzq.zxinglibrary.decode.DecodeThread;

import java.io.Serializable;

public class CaptureActivity extends AppCompatActivity {
    private final CameraManager cameraManager = new CameraManager();
    private ZxingConfig config;
    private DecodeThread decodeThread;
    private Handler handler;
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();

        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将条码/二维码放入框内，即可自动扫描");
        // Only a hint text is shown here, unlike the library, whose activity opens the camera and
        // shows its preview under a viewfinder frame.
        setContentView(hint);

        handler = new Handler(Looper.getMainLooper(), this::handleDecodeMessage);
        // There is no viewfinder to mark the found result points on.
        decodeThread = new DecodeThread(this, point -> { });
        decodeThread.start();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A preview frame (Y plane first) from the camera device, queued for decoding. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        Message.obtain(decodeThread.getHandler(), Constant.DECODE, width, height, data).sendToTarget();
    }

    private boolean handleDecodeMessage(Message message) {
        if (message.what == Constant.DECODE_SUCCEEDED) {
            if (config.isPlayBeep()) {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            }
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, ((Result) message.obj).getText());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        // DECODE_FAILED: wait for the next frame.
        return message.what == Constant.DECODE_FAILED;
    }

    @Override
    protected void onDestroy() {
        Message.obtain(decodeThread.getHandler(), Constant.QUIT).sendToTarget();
        handler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }
}
