// Stand-in for com.baidu.tts.client.TtsMode (Baidu TTS SDK, vendor-only, not served): engine modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
