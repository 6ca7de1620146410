package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch

import android.content.ComponentName
import android.graphics.Movie
import android.support.wearable.watchface.CanvasWatchFaceService

import androidx.appcompat.widget.TooltipPopup

import java.io.IOException
import java.io.InputStream

class SpringWatchFace : CanvasWatchFaceService() {


    companion object {
        // Unique IDs for each Complication.
        val COMPLICATION_IDS =  intArrayOf(
            0,1, 2
        )
    }

    val COMPLICATION_VALUES = intArrayOf(
        2,
        13,
        16,
        9,
        3,
        4,
        12,
        1,
        5,
        7)

    lateinit var mProviderInfoRetriever: TooltipPopup

    var isBottom = false
    var isInProcess = false
    var mWatchFaceComponentName: ComponentName? = null

    /**
     * If the asset cannot be opened, the exception is only printed, and ins stays null when it is
     * passed to decodeStream.
     */
    override fun onCreate() {
        super.onCreate()

        var ins: InputStream? = null
        try {
            ins = assets.open("progress_update.gif")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        movie = Movie.decodeStream(ins)
    }

    override fun onCreateEngine(): Engine {
        return Engine()
    }

    /**
     * Assigned in onCreate, so this is null until the service has been created.
     */
    var movie: Movie? = null
    var movieStart:Long = 0

    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f
    var x3 = 0f
    var y3 = 0f
    var com_y1 = 200F

    var is24Hour = true

    /**
     * Implements service callback methods.
     */
    inner class Engine : CanvasWatchFaceService.Engine()
}
