/*
 * A RecordingFragment logs result and menu calls. With it, the test checks how TypedHolder routes
 * activity results to the newest launch request and prepares fragment menus through a toolbar. It
 * also checks how a fragment's view is attached to its dialog.
 */
package app.util

import activityresult.ActivityResultData
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.*
import androidx.lifecycle.LifecycleOwner
import fragment.*
import menu.MenuModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentsTest {
    class RecordingFragment : DialogFragment() {
        val calls = ArrayList<String>()

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            calls += "result $requestCode $resultCode ${data?.action}"
        }

        override fun onPrepareOptionsMenu() {
            calls += "prepare"
        }
    }

    private val manager = FragmentManager()
    /**
     * The fragment is added to the store so that lookups by who can find it.
     */
    private val fragment = RecordingFragment().also { manager.fragmentStore.add(it) }

    @Test
    fun onResultGoesToTheFragmentOfTheNewestRequestOnly() {
        manager.launchedFragments.add(LaunchedFragmentInfo(fragment.who, 1))
        manager.launchedFragments.add(LaunchedFragmentInfo("unknown", 2))
        // The deque now ends with request 3, so that request is answered first.
        manager.launchedFragments.add(LaunchedFragmentInfo(fragment.who, 3))
        val holder = TypedHolder(manager, 0)
        // Four results with codes 0 to 3. Code 0 goes to request 3; code 1 is dropped with the
        // unknown entry; code 2 goes to request 1; code 3 finds the deque empty.
        repeat(4) { holder.onResult(ActivityResultData(it, Intent("picked"))) }
        assertEquals(listOf("result 3 0 picked", "result 1 2 picked"), fragment.calls)
    }

    @Test
    fun onMenuModeChangePreparesMenusUnlessTheOverflowShows() {
        val presenter = ActionMenuPresenter()
        val toolbar = Toolbar()
        toolbar.menuView = ActionMenuView().also { it.presenter = presenter }
        toolbar.menuHostHelper.menuProviders.add(FragmentMenuProvider(manager))
        TypedHolder(toolbar, 0).onMenuModeChange(MenuModel())
        // With the overflow showing, the second mode change is expected not to prepare menus.
        presenter.overflowShowing = true
        TypedHolder(toolbar, 0).onMenuModeChange(MenuModel())
        assertEquals(listOf("prepare"), fragment.calls)
    }

    @Test
    fun onChangedSetsTheDialogContentOnlyWithOwnerAndDialog() {
        val view = View(RuntimeEnvironment.getApplication()).also { fragment.view = it }
        fragment.dialog = Dialog(view.context)
        val owner = object : LifecycleOwner {
            override val lifecycle get() = TODO()
        }
        // Neither a missing owner nor showsDialog set to false is expected to attach the view.
        TypedHolder(fragment, 0).onChanged(null)
        fragment.showsDialog = false
        TypedHolder(fragment, 0).onChanged(owner)
        assertNull(view.parent)
        fragment.showsDialog = true
        TypedHolder(fragment, 0).onChanged(owner)
        // Only with an owner, a dialog and showsDialog true does the view gain a parent.
        assertNotNull(view.parent)
    }
}
