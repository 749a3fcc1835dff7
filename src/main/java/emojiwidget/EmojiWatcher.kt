package emojiwidget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import emojicore.EmojiRegistry

/** Marks the emoji of the edit text after each change while [enabled]. */
class EmojiWatcher(val editText: EditText) : TextWatcher {
    var enabled = true

    var initCallback: Runnable? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (!enabled) {
            return
        }
        // The registry runs the callback at once when it has loaded, and keeps it until then.
        val callback = initCallback
            ?: Runnable { processOnEnable(editText, EmojiRegistry.get().getLoadState()) }
                .also { initCallback = it }
        EmojiRegistry.get().registerInitCallback(callback)
    }

    companion object {
        @JvmStatic
        fun processOnEnable(editText: EditText, loadState: Int) {
            if (loadState == EmojiRegistry.LOAD_STATE_SUCCEEDED) {
                EmojiRegistry.get().process(editText.text)
            }
        }
    }
}
