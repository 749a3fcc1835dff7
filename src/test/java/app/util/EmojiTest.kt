/*
 * Drives emoji marking through an EditText held inside TypedHolder. Covers the pending registry
 * callback, disabling and re-enabling, and which key listeners get wrapped.
 */
package app.util

import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.widget.EditText
import emojicore.EmojiRegistry
import emojicore.EmojiSpan
import emojihelper.EditTextHelperImpl
import emojiwidget.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmojiTest {
    @Test
    fun setEnabledDropsThePendingCallbackAndMarksOnEnabling() {
        val editText = EditText(RuntimeEnvironment.getApplication())
        val holder = TypedHolder(editText, 26)
        val watcher = ((holder.value as TypedHolder).value as EditTextHelperImpl).textWatcher
        val registry = EmojiRegistry.get()
        // setText fires afterTextChanged; load has not run yet, so the watcher's callback is
        // expected to be queued.
        editText.setText("hi \uD83D\uDE00")
        assertTrue(registry.initCallbacks.contains(watcher.initCallback))
        // Disabling is expected to remove that queued callback from the registry.
        holder.setEnabled(false)
        assertTrue(registry.initCallbacks.isEmpty())
        // load then finds nothing queued, so no span appears in the five chars.
        registry.load()
        assertEquals(0, editText.text.getSpans(0, 5, EmojiSpan::class.java).size)
        // Re-enabling is expected to mark at once: the surrogate pair after "hi " starts at index
        // 3.
        holder.setEnabled(true)
        val spans = editText.text.getSpans(0, 5, EmojiSpan::class.java)
        assertEquals(3, editText.text.getSpanStart(spans.single()))
    }

    @Test
    fun wrapKeyListenerWrapsOnlyOtherListeners() {
        val holder = TypedHolder(EditText(RuntimeEnvironment.getApplication()), 11)
        val wrapped = holder.wrapKeyListener(TextKeyListener.getInstance())
        assertTrue(wrapped is EmojiKeyListener)
        // A listener that is already an EmojiKeyListener is expected back as is, not wrapped
        // twice.
        assertSame(wrapped, holder.wrapKeyListener(wrapped))
        // A digits listener is expected to come back unwrapped, and null to stay null.
        val digits = DigitsKeyListener.getInstance("0123")
        assertSame(digits, holder.wrapKeyListener(digits))
        assertNull(holder.wrapKeyListener(null))
    }
}
