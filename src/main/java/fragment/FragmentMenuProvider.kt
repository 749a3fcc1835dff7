/*
 * Menu provider that holds the FragmentManager it belongs to.
 */
package fragment

class FragmentMenuProvider(val owner: FragmentManager)
