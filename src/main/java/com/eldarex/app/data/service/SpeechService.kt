/*
 * Holds one lazily created Android TextToSpeech engine for the app. prepare must run first: until
 * the engine exists, speak does nothing and hasEnhancedChineseVoice returns false, and speak also
 * waits for the asynchronous init callback to set ready. Each speak call stops current speech,
 * sets rate and pitch, and picks the highest-quality installed voice whose language matches
 * Locale.CHINA. It then queues the text sentence by sentence and records a tracking event.
 */
package com.eldarex.app.data.service

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 共享 TTS 实例。
 *
 * 为了让朗读更自然:
 *   1. 在已安装的 `Voice` 中挑语言匹配且质量最高的那一个,绕过系统默认。
 *   2. 速度 0.9 / pitch 0.98 → 比默认 1.0 略慢、略低。
 *
 * 同一时刻只允许一个声源说话(`speak` 内 `stop()`)。
 */
@Singleton
class SpeechService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tracking: TrackingService
) {

    /**
     * Null until prepare runs. ready is set later by the engine's init callback, so callers must
     * check both.
     */
    private var tts: TextToSpeech? = null
    private var ready = false

    /** TTS 引擎是否已初始化成功。 */
    val isAvailable: Boolean get() = ready

    /** 第一次调用时初始化;幂等。 */
    fun prepare() {
        // Repeat calls return here, so only one engine is ever created. If initialization failed,
        // ready stays false and is never retried.
        if (tts != null) return
        tts = TextToSpeech(context) { status ->
            ready = (status == TextToSpeech.SUCCESS)
            if (ready) {
                // 默认 language=zh-CN(后续 setVoice 会覆盖成选中的语音)。
                tts?.language = Locale.CHINA
            }
        }
    }

    fun stop() {
        tts?.stop()
    }

    /**
     * 朗读文本。
     * @param text 原文;会被清洗并分句。
     * @param page 调用方页面 id,作为 `button_click` 事件 page 字段。
     */
    fun speak(text: String, page: String) {
        val engine = tts ?: return
        if (!ready) return
        // Stopping first clears anything queued by an earlier call, so the QUEUE_ADD calls below
        // queue only this text.
        engine.stop()

        // ---- 自然度参数 ----
        engine.setSpeechRate(0.9f)
        engine.setPitch(0.98f)
        // 选质量最高的匹配语音;没有就使用引擎默认音。
        engine.voices
            ?.filter { it.locale.language == Locale.CHINA.language }
            ?.maxByOrNull { it.quality }
            ?.let { engine.voice = it }

        // 清洗文本后分句投到队列。
        val sentences = text
            .replace("", "")
            .replace("", "")
            .split("。")
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        // Splitting on the Chinese full stop removes the stop itself. Each piece becomes its own
        // utterance with its text as the utterance id, so identical sentences share an id.
        sentences.forEach { sentence ->
            engine.speak(
                sentence,
                TextToSpeech.QUEUE_ADD,
                /* params = */ null,
                /* utteranceId = */ sentence
            )
        }

        // 埋点:语音朗读次数
        tracking.trackEvent(
            "button_click",
            mapOf("action" to "", "lang" to "", "page" to page),
            page
        )
    }

    /** 设备是否装有质量较高(>= 400)的匹配语音。 */
    fun hasEnhancedChineseVoice(): Boolean {
        // Returns false until prepare has created the engine.
        val engine = tts ?: return false
        return engine.voices?.any { it.locale.language == "" && it.quality >= Voice.QUALITY_HIGH } ?: false
    }
}
