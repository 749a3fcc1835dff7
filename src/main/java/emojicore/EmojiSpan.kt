/*
 * Marker span placed by EmojiRegistry over each emoji code point.
 */
package emojicore

class EmojiSpan
