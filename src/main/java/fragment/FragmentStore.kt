/*
 * Keeps added fragments in insertion order; a lookup by who returns the first match or null.
 */
package fragment

class FragmentStore {
    private val added = ArrayList<Fragment>()

    fun add(fragment: Fragment) {
        added.add(fragment)
    }

    fun findByWho(who: String): Fragment? = added.firstOrNull { it.who == who }

    fun fragments(): List<Fragment> = added
}
