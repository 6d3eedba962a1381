/*
 * Shows a map centred on check-in or check-out coordinates passed in the intent, captures it,
 * stamps the capture with captions, and stores the work session before closing. onCreate reads the
 * extras into public fields, because the helper coroutines and lambdas are handed this activity.
 * It starts the map at zoom 17 and launches MapSnapshotCoroutine with mode 1 once the map is
 * ready. It also launches mode 2 straight away, without waiting for the map. captureBitmap copies
 * the map surface, processSnapshot stamps it on the IO dispatcher, and saveAndFinish stores the
 * session at most once and ends the activity with RESULT_OK.
 */
package com.example.melrinex.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import androidx.lifecycle.lifecycleScope
import com.example.melrinex.R
import com.example.melrinex.data.AppDatabase
import com.example.melrinex.data.WorkSessionDao
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.coroutines.ClockCoroutineLambda
import app.map.MapSnapshotCoroutine
import app.melrinex.tasks.SuspendTaskLambda
import app.ui.PaddedContentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

class MapSnapshotActivity : PaddedContentActivity() {

    lateinit var mapView: MapView
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var timestamp: Long = 0L
    var actionType: String = "CHECK_IN"
    lateinit var workSessionDao: WorkSessionDao
    var contractualStartTime: String? = null
    var companyInstructedEarlyStart: Boolean = false

    companion object {
        private const val DEFAULT_RESULT_CODE = Activity.RESULT_OK
    }

    /**
     * Set on the first saveAndFinish call and never reset, so any later call returns without
     * storing the session a second time.
     */
    var isSubmitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.map_snapshot_activity)
        workSessionDao = AppDatabase.getDatabase(this).workSessionDao

        // Missing extras fall back to CHECK_IN, the current time and 0.0 coordinates, so the map
        // still opens and the captions still build.
        actionType = intent.getStringExtra("extra_type") ?: "CHECK_IN"
        timestamp = intent.getLongExtra(
            "extra_timestamp",
            System.currentTimeMillis()
        )
        latitude = intent.getDoubleExtra("extra_latitude", 0.0)
        longitude = intent.getDoubleExtra("extra_longitude", 0.0)
        contractualStartTime = intent.getStringExtra("extra_contractual_start_time")
        companyInstructedEarlyStart = intent.getBooleanExtra("extra_is_company_instructed_early_start", false)

        // Built once from the extras; getPosition hands it to the map as the initial camera
        // centre.
        val cameraPosition = LatLng.from(latitude, longitude)
        mapView = findViewById(R.id.snapshot_map)

        mapView.start(object : MapLifeCycleCallback() {
            override fun onMapDestroy() {
            }

            // Map errors are only printed, and the activity is not finished or given a result on
            // this path.
            override fun onMapError(error: Exception?) {
                error?.printStackTrace()
            }
        }, object : KakaoMapReadyCallback() {
            override fun onMapReady(kakaoMap: KakaoMap) {
                // Launched in lifecycleScope, so this snapshot coroutine is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch { MapSnapshotCoroutine(this@MapSnapshotActivity, 1).run() }
            }

            override fun getPosition(): LatLng {
                return cameraPosition
            }

            override fun getZoomLevel(): Int {
                return 17
            }
        })

        // Runs whether or not the map is ready. lifecycleScope already uses the main dispatcher,
        // and withContext keeps the work on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                MapSnapshotCoroutine(this@MapSnapshotActivity, 2).run()
            }
        }
    }

    /**
     * The map view follows the activity's pause and resume calls, and onResume resumes it again
     * after a pause.
     */
    override fun onPause() {
        super.onPause()
        mapView.pause()
    }

    override fun onResume() {
        super.onResume()
        mapView.resume()
    }

    /**
     * The bitmap takes the view's current size. Bitmap.createBitmap throws on a zero width or
     * height, so this must run after layout. The copy callback is delivered on the main looper.
     * A failed copy gives null.
     */
    suspend fun captureBitmap(mapView: SurfaceView): Bitmap? = suspendCancellableCoroutine { cont ->
        val bitmap = Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)
        // A fresh ARGB_8888 bitmap is the copy target. If the coroutine is cancelled before the
        // callback arrives, the later resume is ignored.
        PixelCopy.request(mapView, bitmap, { cont.resume(if (it == PixelCopy.SUCCESS) bitmap else null) }, Handler(Looper.getMainLooper()))
    }

    /** Captures, stamps and saves the map, then stores the session (ClockCoroutineLambda 5). */
    suspend fun captureAndStore() = ClockCoroutineLambda(5, this).invoke(null)

    /** The captured surface is stored as it is. */
    fun transformFor(): Matrix = Matrix()

    /**
     * Returns at once when a submission is under way or already done, so concurrent snapshot paths
     * cannot store twice.
     */
    suspend fun saveAndFinish(filePath: String?) {
        if (isSubmitting) return
        isSubmitting = true
        // The database write runs on the IO dispatcher, and this call suspends until it completes.
        withContext(Dispatchers.IO) {
            // Check-in inserts the session, check-out closes the open one (SuspendTaskLambda 2).
            SuspendTaskLambda(this@MapSnapshotActivity, filePath, 2).invoke(this)
        }
        // The result is set only after the session has been stored.
        setResult(DEFAULT_RESULT_CODE)
        // Called after setResult so the caller receives RESULT_OK.
        finish()
    }

    /**
     * Caption building and stamping both run on the IO dispatcher. The returned String is whatever
     * stampMetadata returns.
     */
    suspend fun processSnapshot(bitmap: Bitmap): String = withContext(Dispatchers.IO) {
        val captions = buildSnapshotCaptions()
        SnapshotMetadataStamper.stampMetadata(baseContext, bitmap, captions, forceLight = true)
    }

    private fun buildSnapshotCaptions(): List<String> {
        // Any actionType other than exactly "CHECK_IN" gets the check-out label.
        val label = if (actionType == "CHECK_IN") {
            "출근 (Check-in)"
        } else {
            "퇴근 (Check-out)"
        }
        // Uses the default locale and time zone, unlike the US-locale formatter used for syncing.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val dateText = dateFormatter.format(Date(timestamp))
        val coordinateText = String.format(
            Locale.getDefault(),
            "위도 %.6f, 경도 %.6f",
            latitude,
            longitude
        )
        // The first caption joins the label and time with a middle dot, and the second gives the
        // coordinates to six decimals.
        return listOf("$label · $dateText", coordinateText)
    }
}
