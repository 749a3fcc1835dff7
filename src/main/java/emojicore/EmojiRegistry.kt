/*
 * Tracks whether emoji support has loaded and wraps each emoji-presentation code point in an
 * EmojiSpan. Callbacks registered while loading are queued under the write lock, and load() runs
 * them after releasing the lock. Once loaded, registering runs the callback straight away on the
 * caller's thread. One shared instance is reached through get().
 */
package emojicore

import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.text.Spannable
import android.text.Spanned
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

/** Marks emoji in text once loaded; callbacks registered before then wait for [load]. */
class EmojiRegistry private constructor() {
    @JvmField
    val initLock = ReentrantReadWriteLock()

    @JvmField
    val initCallbacks: MutableSet<Runnable> = LinkedHashSet()

    @Volatile
    private var loadState = LOAD_STATE_LOADING

    fun getLoadState(): Int = loadState

    fun registerInitCallback(callback: Runnable) {
        val loaded = initLock.write {
            (loadState == LOAD_STATE_SUCCEEDED).also { if (!it) initCallbacks.add(callback) }
        }
        if (loaded) {
            callback.run()
        }
    }

    fun load() {
        val waiting = initLock.write {
            loadState = LOAD_STATE_SUCCEEDED
            // Copying and then clearing under the lock means each queued callback runs once, even
            // if another thread registers meanwhile.
            initCallbacks.toList().also { initCallbacks.clear() }
        }
        waiting.forEach { it.run() }
    }

    fun process(text: Spannable) {
        var i = 0
        while (i < text.length) {
            val codePoint = Character.codePointAt(text, i)
            val end = i + Character.charCount(codePoint)
            // Checking for an existing span keeps repeated passes from stacking spans on the same
            // emoji.
            if (UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_PRESENTATION) &&
                text.getSpans(i, end, EmojiSpan::class.java).isEmpty()
            ) {
                text.setSpan(EmojiSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i = end
        }
    }

    companion object {
        const val LOAD_STATE_LOADING = 0
        const val LOAD_STATE_SUCCEEDED = 1

        private val instance = EmojiRegistry()

        @JvmStatic
        fun get(): EmojiRegistry = instance
    }
}
