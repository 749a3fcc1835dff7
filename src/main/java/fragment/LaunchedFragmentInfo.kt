/*
 * Pairs a fragment's who string with the request code it launched.
 */
package fragment

class LaunchedFragmentInfo(val who: String, val requestCode: Int)
