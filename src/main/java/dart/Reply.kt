package dart

/** The reply to a binary message; the engine hands it in. */
interface Reply
