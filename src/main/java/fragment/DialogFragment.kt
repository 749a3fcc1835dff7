/*
 * Fragment with a shows-dialog flag, true by default, and an optional dialog.
 */
package fragment

import android.app.Dialog

open class DialogFragment : Fragment() {
    var showsDialog = true
    var dialog: Dialog? = null
}
