package emojihelper

import android.text.TextWatcher
import android.widget.EditText
import emojiwidget.EmojiWatcher

class EditTextHelperImpl(editText: EditText) {
    val textWatcher: TextWatcher = EmojiWatcher(editText)

    init {
        editText.addTextChangedListener(textWatcher)
    }
}
