/*
 * Key listener that delegates every call to the wrapped listener.
 */
package emojiwidget

import android.text.method.KeyListener

class EmojiKeyListener(private val keyListener: KeyListener) : KeyListener by keyListener
