package fragment

import java.util.ArrayDeque

class FragmentManager {
    /** Requests launched for a result, the newest last. */
    val launchedFragments = ArrayDeque<LaunchedFragmentInfo>()

    val fragmentStore = FragmentStore()

    fun dispatchPrepareMenu() {
        for (fragment in fragmentStore.fragments()) {
            fragment.onPrepareOptionsMenu()
        }
    }
}
