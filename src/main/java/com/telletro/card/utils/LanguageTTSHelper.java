/*
 * Wraps an Android TextToSpeech engine for voice-over: the constructor starts the engine,
 * setLanguage picks a locale, and speak or addToSpeakQueue send text unless muted. The mute state
 * is copied into IntegrateHKIDApi.enableVoiceOver by both the constructor and setMute. Engine
 * start-up and locale problems are reported through TtsInitCallback. Once shutdown has cleared the
 * engine, the speaking and language calls do nothing.
 */
package com.telletro.card.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.telletro.locale.LocalizedManager;
import com.telletro.utils.IntegrateHKIDApi;

import java.util.Locale;

public class LanguageTTSHelper {

    /**
     * True when voice-over is off; speak and addToSpeakQueue check it before any text reaches the
     * engine.
     */
    public boolean mMute;
    public TextToSpeech mTts;
    public Context mContext;
    public TtsInitCallback ttsInitCallback;

    /**
     * A new helper has no engine yet, so initTTS always runs here. The callback is stored
     * afterwards, but the init listener reads the field only when the engine reports its status.
     */
    public LanguageTTSHelper(Context context, boolean enableVoiceOver, TtsInitCallback callback) {
        mContext = context;
        this.mMute = !enableVoiceOver;
        IntegrateHKIDApi.enableVoiceOver = enableVoiceOver;
        if (!isTTSActivated()) {
            initTTS();
        }
        ttsInitCallback = callback;
    }

    private void initTTS() {
        if (mTts == null) {
            // Requests the named engine package. The listener maps SUCCESS to onTtsInitSuccess and
            // any other status to onTtsInitFailed.
            mTts = new TextToSpeech(mContext, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    if (ttsInitCallback != null) {
                        ttsInitCallback.onTtsInitSuccess();
                    }
                } else {
                    if (ttsInitCallback != null) {
                        ttsInitCallback.onTtsInitFailed();
                    }
                }
            }, "com.google.android.tts");
        } else {
            if (ttsInitCallback != null) {
                ttsInitCallback.onTtsInitFailed();
            }
        }
    }

    /**
     * Appends behind whatever is already queued. The text doubles as the utterance ID, so a
     * progress listener sees the spoken string. Returns false when muted, when there is no engine,
     * or for null or empty text.
     */
    public boolean addToSpeakQueue(String word) {
        if (!mMute) {
            if (mTts != null && !TextUtils.isEmpty(word)) {
                mTts.speak(word, TextToSpeech.QUEUE_ADD, null, word);
                return true;
            }
        }
        return false;
    }

    public boolean getMute() {
        return mMute;
    }

    public boolean isTTSActivated() {
        return (mTts != null);
    }

    public void setLanguage(String lang) {
        if (mTts != null) {
            String country;
            String language;
            Locale voLanguage;
            // Codes are matched case-insensitively, so "tc" selects Cantonese for Hong Kong. Any
            // unknown code falls back to US English.
            switch (lang.toUpperCase()) {
                case "EN":
                    language = "en";
                    country = "US";
                    voLanguage = new Locale(language, country);
                    LocalizedManager.setVoLanguage(language);
                    break;
                case "SC":
                    language = "zh";
                    country = "CN";
                    voLanguage = new Locale(language, country);
                    LocalizedManager.setVoLanguage("zh-Hans");
                    break;
                case "TC":
                    language = "yue";
                    country = "HK";
                    voLanguage = new Locale(language, country);
                    LocalizedManager.setVoLanguage("zh-Hant");
                    break;
                default:
                    language = "en";
                    country = "US";
                    voLanguage = new Locale(language, country);
                    LocalizedManager.setVoLanguage(language);
                    break;
            }
            // LocalizedManager's voice language has already been updated above, even if the engine
            // then rejects the locale. Only an exact language-and-country match is applied. Any
            // weaker availability result is reported as onTtsInitFailed and leaves the previous
            // voice in place.
            try {
                int langAva = mTts.isLanguageAvailable(voLanguage);
                if (langAva == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    mTts.setLanguage(voLanguage);
                    mTts.setSpeechRate(0.9f);
                    mTts.setPitch(1.0f);
                } else {
                    if (ttsInitCallback != null) {
                        ttsInitCallback.onTtsInitFailed();
                    }
                }
            } catch (NullPointerException exception) {
                if (ttsInitCallback != null) {
                    ttsInitCallback.onTtsInitFailed();
                }
            }
        }
    }

    /**
     * Keeps the shared enableVoiceOver flag in step with the mute state. Muting also cuts off
     * speech in progress, so queued text is not heard.
     */
    public void setMute(boolean mute) {
        mMute = mute;
        IntegrateHKIDApi.enableVoiceOver = !mute;
        if (mute) {
            stop();
        }
    }

    public void setUtteranceCompletedListener(UtteranceProgressListener listener) {
        if (mTts != null) {
            mTts.setOnUtteranceProgressListener(listener);
        }
    }

    /**
     * Nulling the engine makes isTTSActivated false and turns later speak, queue and language
     * calls into no-ops.
     */
    public void shutdown() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
    }

    public void speak(String word) {
        if (!mMute) {
            if (mTts != null && !TextUtils.isEmpty(word)) {
                // While speaking, the new text is queued after the current one; otherwise
                // QUEUE_FLUSH drops anything pending and speaks at once.
                if (mTts.isSpeaking()) {
                    addToSpeakQueue(word);
                } else {
                    mTts.speak(word, TextToSpeech.QUEUE_FLUSH, null, word);
                }
            }
        }
    }


    public void stop() {
        if (mTts != null) {
            mTts.stop();
        }
    }
}
