/*
 * Callback that receives an activity result as an untyped value to cast.
 */
package activityresult

interface ResultCallback {
    fun onResult(activityResult: Any?)
}
