/*
 * Stores one shortcut key's touch origin and square touch size, which stay zero until
 * setTouchAreaPositions runs.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.shortcut

import android.content.Context

class SpringCheckInteractiveArea(context: Context, val mKeyValue: String?) {

    val mTPosX = -1f
    val mTPosY = -1f
    var mPX: Float = 0.toFloat()
    var mPY: Float = 0.toFloat()
    var mTAreaW: Float = 0.toFloat()
    var mTAreaH: Float = 0.toFloat()

    fun setTouchAreaPositions(posX: Float, posY: Float, f: Float) {

        mPX = posX
        mPY = posY

        // The side grows with f: f = 1.5 gives a 75 by 75 area.
        mTAreaW = 50f * f
        mTAreaH = 50f * f

    }

}
