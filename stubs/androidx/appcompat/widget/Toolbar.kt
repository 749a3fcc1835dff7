// Stand-in for appcompat's Toolbar (an AAR on Maven Central): just its menu view and menu providers.
package androidx.appcompat.widget

import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField
    var menuView: ActionMenuView? = null

    @JvmField
    val menuHostHelper = MenuHostHelper()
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
    val menuProviders = CopyOnWriteArrayList<Any>()
}
