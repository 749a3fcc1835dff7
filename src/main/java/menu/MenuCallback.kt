/*
 * Callback for menu item selection and for a menu model's mode change.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}
