/*
 * Carries an activity result's code and its optional intent together.
 */
package activityresult

import android.content.Intent

class ActivityResultData(val resultCode: Int, val data: Intent?)
