/*
 * Process-wide singleton that speaks message text through the Baidu TTS synthesizer. init copies
 * the bundled model files from assets to external storage, reads the saved speaker index, then
 * configures and authorizes the synthesizer in mixed mode and loads the English model. The
 * synthesizer is assigned only in init, so speakMessage and speakBatch need init to have run
 * first. ttsDir is set by the copy step and reused for the model paths passed to the synthesizer.
 */
package com.zx.cy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.zx.cy.model.db.MessageInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SpeechHandler {

	/**
	 * Created eagerly when the class loads, and getInstance always returns this one object.
	 */
	private static SpeechHandler instance = new SpeechHandler();
	/**
	 * Set once by the first copyModelFiles call and kept for all later paths.
	 */
	private String ttsDir;
	private SpeechSynthesizer synthesizer;
	private String speaker;

	private SpeechHandler() {

	}

	public SpeechSynthesizeBag buildBag(String text, String id) {
		SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
		bag.setText(text);
		bag.setUtteranceId(id);
		return bag;
	}

	public static SpeechHandler getInstance() {
		return instance;
	}

	public void speakBatch(List<SpeechSynthesizeBag> texts) {
		// A negative return is only logged, with no exception or retry.
		if (synthesizer.batchSpeak(texts) < 0) {
			Log.d("SpeechHandler", "error,please look up error code in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
		}
	}

	public void speakMessage(MessageInfo messageInfo, Context context) {
		SharedPreferences preferences = context.getSharedPreferences("isboor", Context.MODE_PRIVATE);
		// The flag defaults to true, so speech stays on unless false has been stored.
		boolean sound = preferences.getBoolean("isboor", true);
		if (sound) {
			List<SpeechSynthesizeBag> texts = new ArrayList<>();
			String title = messageInfo.getTitle();
			String content = messageInfo.getContent();
			// Title and content are joined with no separator, and every call uses the id "0".
			SpeechSynthesizeBag bag = buildBag(title + content, 0 + "");
			texts.add(bag);
			SpeechHandler.getInstance().speakBatch(texts);
		}
	}

	public void init(Context context) {
		copyModelFiles(context);

		SharedPreferences shared = context.getSharedPreferences("sound", Context.MODE_PRIVATE);
		int speakerIndex = shared.getInt("selected", 0);
		// The stored index is passed as a string, e.g. 2 becomes "2", with 0 when nothing is
		// saved.
		speaker = speakerIndex + "";

		synthesizer = SpeechSynthesizer.getInstance();
		synthesizer.setContext(context);
		synthesizer.setSpeechSynthesizerListener(new SpeechListener());

		// These paths point into ttsDir, so copyModelFiles above must run before them.
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDir + "/bd_etts_text.dat");
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDir + "/bd_etts_speech_female.dat");

		synthesizer.setAppId("YOUR_APP_ID");
		synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
		synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
		synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

		AuthInfo auth = synthesizer.auth(TtsMode.MIX);

		// A failed auth is only logged, and initTts below still runs.
		if (auth.isSuccess()) {
			Log.d("SpeechHandler", "auth success");
		} else {
			String errorMsg = auth.getTtsError().getDetailMessage();
			Log.d("SpeechHandler", "auth failed errorMsg=" + errorMsg);
		}

		synthesizer.initTts(TtsMode.MIX);

		// The result code is only logged, so init continues whatever it is.
		int result = synthesizer.loadEnglishModel(ttsDir + "/bd_etts_text_en.dat", ttsDir + "/bd_etts_speech_female_en.dat");
		Log.d("SpeechHandler", "loadEnglishModel result=" + result);
	}

	private void copyModelFiles(Context context) {
		// Builds the path once, under the external storage root.
		if (ttsDir == null) {
			ttsDir = Environment.getExternalStorageDirectory().toString() + "/baiduTTS";
		}

		ensureDir(ttsDir);
		// append is false, so files already on disk are kept and never recopied. The male models
		// are copied too, though init points the synthesizer at the female files.
		copyAssetFile(context, false, "bd_etts_speech_female.dat", ttsDir + "/bd_etts_speech_female.dat");
		copyAssetFile(context, false, "bd_etts_speech_male.dat", ttsDir + "/bd_etts_speech_male.dat");
		copyAssetFile(context, false, "bd_etts_text.dat", ttsDir + "/bd_etts_text.dat");
		copyAssetFile(context, false, "english/bd_etts_speech_female_en.dat", ttsDir + "/bd_etts_speech_female_en.dat");
		copyAssetFile(context, false, "english/bd_etts_speech_male_en.dat", ttsDir + "/bd_etts_speech_male_en.dat");
		copyAssetFile(context, false, "english/bd_etts_text_en.dat", ttsDir + "/bd_etts_text_en.dat");
	}

	/**
	 * Every callback is empty, so progress and errors from the synthesizer are ignored.
	 */
	private class SpeechListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String s) {

		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

		}

		@Override
		public void onSynthesizeFinish(String s) {

		}

		@Override
		public void onSpeechStart(String s) {

		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {

		}

		@Override
		public void onSpeechFinish(String s) {

		}

		@Override
		public void onError(String s, SpeechError speechError) {

		}
	}


	private void ensureDir(String ttsDir) {
		File ttsDirFile = new File(ttsDir);
		if (!ttsDirFile.exists()) {
			ttsDirFile.mkdirs();
		}
	}

	private void copyAssetFile(Context context, boolean append, String srcFileName, String destFileName) {
		AssetManager assetManager = context.getResources().getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		File dstFile = new File(destFileName);
		// an existing file is only rewritten when the flag is set
		if (!append && dstFile.exists()) {
			return;
		}

		try {
			is = assetManager.open(srcFileName);
			fos = new FileOutputStream(destFileName, false);
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
			// nothing.
			while (true) {
				len = is.read(buffer, 0, 1024);
				if (len >= 0) {
					fos.write(buffer, 0, len);
				} else {
					break;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failed close of one still lets the other
			// close.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
