// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (dictation). There is no microphone or
// cloud here: each listening session hears the next text queued, by a test's call to
// queueResult(String) or, when nothing is queued, from the system property
// iflytek.recognize.text (texts separated by '|', each heard once). A session with nothing to hear
// ends in error 10118 (no speech). Callbacks come on the main thread: onBeginOfSpeech,
// onEndOfSpeech, then one final onResult whose JSON has the dictation shape
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final Deque<String> heard = new ArrayDeque<>();
    private static boolean settingRead;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable session;

    private SpeechRecognizer() {}

    /** Queues a text for the next listening session to hear. */
    public static synchronized void queueResult(String text) {
        heard.addLast(text);
    }

    private static synchronized String nextHeard() {
        if (!settingRead) {
            settingRead = true;
            String setting = System.getProperty("iflytek.recognize.text");
            if (setting != null) {
                for (String t : setting.split("\\|")) if (!t.isEmpty()) heard.addLast(t);
            }
        }
        return heard.pollFirst();
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer r = new SpeechRecognizer();
        if (listener != null) {
            r.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return r;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (session != null) handler.removeCallbacks(session);
        session = new Runnable() {
            @Override
            public void run() {
                session = null;
                String text = nextHeard();
                listener.onBeginOfSpeech();
                if (text == null) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
                    return;
                }
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(resultJson(text)), true);
            }
        };
        handler.post(session);
        return ErrorCode.SUCCESS;
    }

    /** Ends recording; the session still delivers what it heard. */
    public void stopListening() {}

    public boolean isListening() { return session != null; }

    /** Ends the session; nothing it heard is delivered. */
    public void cancel() {
        if (session != null) handler.removeCallbacks(session);
        session = null;
    }

    public void destroy() { cancel(); }

    private static String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
