// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (text to speech). Nothing is voiced:
// each synthesis finishes at once, on the main thread, with onSpeakBegin and then
// onCompleted(null). stopSpeaking drops a synthesis not yet finished.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable speaking;

    private SpeechSynthesizer() {}

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        final SpeechSynthesizer s = new SpeechSynthesizer();
        if (listener != null) {
            s.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return s;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        speaking = new Runnable() {
            @Override
            public void run() {
                speaking = null;
                if (listener == null) return;
                listener.onSpeakBegin();
                listener.onCompleted(null);
            }
        };
        handler.post(speaking);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        if (speaking != null) handler.removeCallbacks(speaking);
        speaking = null;
    }
}
