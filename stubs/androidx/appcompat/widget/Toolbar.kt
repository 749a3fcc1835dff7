// Stand-in for appcompat's Toolbar (not on Maven Central): just its menu view and menu providers.
package androidx.appcompat.widget

import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField
    var a: ActionMenuView? = null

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
