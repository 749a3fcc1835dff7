// Stand-in for appcompat's Toolbar (not on Maven Central): just the menu view and the menu providers it holds.
package androidx.appcompat.widget

import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    /** The menu view, while the toolbar shows one. */
    @JvmField
    var a: ActionMenuView? = null

    /** Holds the menu providers. */
    @JvmField
    val N = MenuHostHelper()
}

class ActionMenuView {
    @JvmField
    var presenter: ActionMenuPresenter? = null
}

class ActionMenuPresenter {
    @JvmField
    var overflowShowing = false

    fun isOverflowShowing(): Boolean = overflowShowing
}

class MenuHostHelper {
    @JvmField
    val c = CopyOnWriteArrayList<Any>()
}
