/*
 * Attaches an EmojiWatcher to an edit text as soon as it is constructed.
 */
package emojihelper

import android.widget.EditText
import emojiwidget.EmojiWatcher

class EditTextHelperImpl(editText: EditText) {
    val textWatcher = EmojiWatcher(editText)

    init {
        editText.addTextChangedListener(textWatcher)
    }
}
