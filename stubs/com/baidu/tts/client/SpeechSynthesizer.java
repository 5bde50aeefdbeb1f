// Stand-in for com.baidu.tts.client.SpeechSynthesizer (Baidu TTS SDK, vendor-only, not served): hands the
// texts to Android's android.speech.tts.TextToSpeech; the speaker parameter picks the voice pitch, and the
// listener hears start, finish and errors of each utterance.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private final Map<String, String> params = new HashMap<>();
    private String appId;
    private String apiKey;
    private TextToSpeech tts;
    private boolean ready;
    private final List<SpeechSynthesizeBag> pending = new ArrayList<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        if (PARAM_SPEAKER.equals(key)) applySpeaker();
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    /**
     * The secret key is ignored in this stub, while the Baidu SDK keeps it with the api key to
     * authorise its online and mixed modes.
     */
    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    /** The on-device engine needs no online licence: it only needs a context and the app credentials. */
    public AuthInfo auth(TtsMode mode) {
        if (context == null) return new AuthInfo(new TtsError(-1, "context not set"));
        if (appId == null || appId.isEmpty() || apiKey == null || apiKey.isEmpty()) {
            return new AuthInfo(new TtsError(-2, "app id or api key not set"));
        }
        return new AuthInfo(null);
    }

    /** Starts the platform engine; texts given before it is ready are spoken once it is. */
    public synchronized int initTts(TtsMode mode) {
        // The mode is ignored in this stub, so every mode speaks through the Android platform
        // engine, whereas the Baidu SDK chooses online, offline or mixed synthesis by it.
        if (context == null) return -1;
        if (tts != null) return 0;
        ready = false;
        tts = new TextToSpeech(context, status -> onEngineReady(status == TextToSpeech.SUCCESS));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null) {
                    listener.onSynthesizeStart(utteranceId);
                    listener.onSpeechStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (listener != null) {
                    listener.onSynthesizeFinish(utteranceId);
                    // Progress is reported only once, as 100 at the end, and
                    // onSynthesizeDataArrived is never called in this stub, whereas the Baidu SDK
                    // passes audio data and progress while it runs.
                    listener.onSpeechProgressChanged(utteranceId, 100);
                    listener.onSpeechFinish(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (listener != null) listener.onError(utteranceId, new SpeechError(-1, "speak failed"));
            }
        });
        return 0;
    }

    private synchronized void onEngineReady(boolean success) {
        ready = success;
        if (!success) {
            if (listener != null) {
                for (SpeechSynthesizeBag bag : pending) {
                    listener.onError(bag.getUtteranceId(), new SpeechError(-2, "engine init failed"));
                }
            }
            pending.clear();
            return;
        }
        tts.setLanguage(Locale.CHINESE);
        applySpeaker();
        speak(pending);
        pending.clear();
    }

    /** Speaker 0 is the female voice, 1-3 are male voices: given as a lower pitch. */
    private void applySpeaker() {
        if (tts == null || !ready) return;
        String speaker = params.get(PARAM_SPEAKER);
        tts.setPitch("0".equals(speaker) || speaker == null ? 1.2f : "3".equals(speaker) ? 0.9f : 0.75f);
    }

    /** Returns 0 when both English model files exist, -1 otherwise. */
    public int loadEnglishModel(String textModelFile, String speechModelFile) {
        // Only checks that both files exist and loads nothing, unlike the Baidu SDK, which loads
        // the models into its offline engine.
        return new File(textModelFile).exists() && new File(speechModelFile).exists() ? 0 : -1;
    }

    /** Queues the texts in order; a negative result means the engine was never initialised. */
    public synchronized int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (tts == null) return -1;
        if (!ready) {
            pending.addAll(bags);
            return 0;
        }
        return speak(bags);
    }

    private int speak(List<SpeechSynthesizeBag> bags) {
        int result = 0;
        for (SpeechSynthesizeBag bag : bags) {
            if (tts.speak(bag.getText(), TextToSpeech.QUEUE_ADD, new Bundle(), bag.getUtteranceId()) != TextToSpeech.SUCCESS) {
                result = -1;
            }
        }
        return result;
    }
}
