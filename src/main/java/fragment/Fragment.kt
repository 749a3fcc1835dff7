/*
 * Base fragment identified by a random UUID string, with an optional view and no-op hooks for
 * activity results and menu preparation.
 */
package fragment

import android.content.Intent
import android.view.View
import java.util.UUID

open class Fragment {
    val who: String = UUID.randomUUID().toString()

    var view: View? = null

    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view")
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onPrepareOptionsMenu() {}
}
