/*
 * Shows one stored work session by id: its date, an incomplete-time warning, a pay total, and the
 * check-in and check-out times, photos and addresses. onCreate gathers the database, views and
 * helpers once and captures them in recheckAction. onResume fires that action with false and the
 * recheck button fires it with true. recheckAction launches recheckRecord on the lifecycle scope,
 * which either shows a locked screen with the session count or hands off to bindRecordFields to
 * read the session and profile and fill the views. The allowRefresh flag ties these steps
 * together: binding clears it so later resumes skip reloading, and the locked path sets it again
 * so the next resume or tap retries.
 */
package com.example.melrinex.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import billing.BillingCalculator
import com.bumptech.glide.Glide
import com.example.melrinex.R
import com.example.melrinex.data.AppDatabase
import com.example.melrinex.data.HolidayRepository
import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.HolidayType
import com.example.melrinex.data.SubscriptionManager
import com.example.melrinex.data.WorkScheduleConfig
import com.example.melrinex.data.WorkSessionDao
import com.example.melrinex.data.WorkSessionUtils
import com.example.melrinex.data.WorkerProfileDao
import dayrecord.DayRecordBuilder
import app.map.AddressLookupCoroutine
import holiday.HolidayResolver
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.WorkplaceType
import app.ui.PaddedContentActivity
import app.ui.RecordDetailClickListener

/**
 * Keeps no record data of its own beyond the recheck callback and the refresh flag; every view
 * reaches the companion functions as a parameter.
 */
class RecordDetailActivity : PaddedContentActivity() {

    /**
     * Null until onCreate assigns it, so onResume and the button do nothing before setup has run.
     * The Boolean marks a user tap, which decides whether the still-locked toast appears.
     */
    @JvmField var recheckAction: ((Boolean) -> Unit)? = null
    /**
     * Starts true so the first resume loads the record. bindRecordFields sets it false, and only
     * the locked branch of recheckRecord sets it back to true.
     */
    private var allowRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_detail)
    
        // Without a session id there is nothing to show, so the activity closes and the rest of
        // setup is skipped, leaving recheckAction null.
        val sessionId = intent.getStringExtra("extra_session_id") ?: run { finish(); return }

        val database = AppDatabase.getDatabase(this)
        val workSessionDao = database.workSessionDao
        val workerProfileDao = database.workerProfileDao
        // The concrete type is kept because recheckRecord declares a HolidayRepositoryImpl
        // parameter.
        val holidayRepository = com.example.melrinex.data.HolidayRepositoryImpl.create(this)
        val scheduleConfig    = WorkScheduleConfig()
        // A 24-hour pattern in the device locale, so a check-in at 2:05:09 pm shows as 14:05:09.
        val timeOnlyFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        val textHeaderTitle = findViewById<TextView>(R.id.textHeaderTitle)
        val textMessage            = findViewById<TextView>(R.id.textMessage)
        val textWorkHours           = findViewById<TextView>(R.id.textWorkHours)
        val imageLocationMap        = findViewById<ImageView>(R.id.imageLocationMap)
        val textCheckInTime         = findViewById<TextView>(R.id.textCheckInTime)
        val textCheckOutTime        = findViewById<TextView>(R.id.textCheckOutTime)
        val textEarlyLeave          = findViewById<TextView>(R.id.textEarlyLeave)
        val textBillingTotal        = findViewById<TextView>(R.id.textBillingTotal)
        val avatarBadge             = findViewById<ImageView>(R.id.avatarBadge)
        val textLatestDate          = findViewById<TextView>(R.id.textLatestDate)
        val textAddressCoordinates  = findViewById<TextView>(R.id.textAddressCoordinates)
        val textLoadingAddress      = findViewById<TextView>(R.id.textLoadingAddress)
        val textOvertimePay         = findViewById<TextView>(R.id.textOvertimePay)
        val statusFooter            = findViewById<TextView>(R.id.textStatusFooter)
        val dateShortcutContainer   = findViewById<View>(R.id.dateShortcutContainer)
        val skeletonContainer       = findViewById<View>(R.id.skeletonContainer)
        val textAddressPin          = findViewById<TextView>(R.id.textAddressPin)
        val btnAction = findViewById<Button>(R.id.btnRefresh).apply {
            text = getString(R.string.checker_record_recheck)
        }

        val btnBack = findViewById<Button>(R.id.btnBackHome).apply {
            text = getString(R.string.btn_go_back)
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tvCheckInTag).text  = getString(R.string.attendance_status_checked_in)
        findViewById<TextView>(R.id.tvCheckOutTag).text = getString(R.string.attendance_status_checked_out)
        statusFooter.text = getString(R.string.supplementary_payslip_note)

        findViewById<TextView>(R.id.textWeather).setOnClickListener(RecordDetailClickListener(this, 1))
        findViewById<TextView>(R.id.textStarWidget).setOnClickListener(RecordDetailClickListener(this, 2))

        // The views go in under parameter names that differ from their ids. The header title
        // receives the session date, textMessage the incomplete warning and textOvertimePay the
        // pay line. textWorkHours receives the check-in time, and imageLocationMap and
        // textCheckInTime the check-in photo and its error text. textCheckOutTime and
        // textEarlyLeave receive the check-in address and coordinates. The next five views get the
        // check-out equivalents, and textAddressPin gets the locked message.
        recheckAction = { visibleLabel ->
            lifecycleScope.launch {
                recheckRecord(
                    activity                 = this@RecordDetailActivity,
                    dateShortcutContainer    = dateShortcutContainer,
                    textLockedMessage        = textAddressPin,
                    workSessionDao           = workSessionDao,
                    skeletonContainer        = skeletonContainer,
                    sessionId                = sessionId,
                    textWorkHours            = textHeaderTitle,
                    textWorkStatus           = textMessage,
                    workerProfileDao         = workerProfileDao,
                    textOvertimePay          = textOvertimePay,
                    holidayRepository        = holidayRepository,
                    scheduleConfig           = scheduleConfig,
                    textCheckInTime          = textWorkHours,
                    timeOnlyFormat           = timeOnlyFormat,
                    imageCheckInPhoto        = imageLocationMap,
                    textCheckInPhotoMissing  = textCheckInTime,
                    textCheckInAddress       = textCheckOutTime,
                    textCheckInCoordinates   = textEarlyLeave,
                    textCheckOutTime         = textBillingTotal,
                    imageCheckOutPhoto       = avatarBadge,
                    textCheckOutPhotoMissing = textLatestDate,
                    textCheckOutAddress      = textAddressCoordinates,
                    textCheckOutCoordinates  = textLoadingAddress,
                    visibleLabel             = visibleLabel
                )
            }
        }

        // Passing true marks a user tap, so a still-locked record also shows a toast.
        btnAction.setOnClickListener { recheckAction?.invoke(true) }
        findViewById<Button>(R.id.btnRecordDetailPayment).setOnClickListener(RecordDetailClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // On first show this runs after onCreate, so the first load happens here. Once binding has
        // cleared allowRefresh, returning to the screen leaves the displayed record as it is.
        if (allowRefresh) recheckAction?.invoke(false)
    }

    /**
     * Shows the coordinates at once, then fills the address text after a lookup on the IO
     * dispatcher. The address view is assigned back on the caller's context once the lookup
     * returns.
     */
    suspend fun resolveAddress(
        attendanceLat: Double?,
        attendanceLng: Double?,
        textAddressCoordinates: TextView,
        textAddressPin: TextView
    ) {
        // A missing latitude or longitude hides both views rather than showing partial
        // coordinates.
        if (attendanceLat == null || attendanceLng == null) {
            textAddressCoordinates.visibility = View.GONE
            textAddressPin.visibility        = View.GONE
            return
        }

        textAddressCoordinates.visibility = View.VISIBLE
        textAddressPin.visibility        = View.VISIBLE
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 35.6812
        // becomes 35.681200.
        textAddressPin.text = getString(
            R.string.address_coordinates_label,
            "%.6f".format(Locale.US, attendanceLat),
            "%.6f".format(Locale.US, attendanceLng)
        )

        // The address is looked up on a background thread; with no result an error text shows
        textAddressCoordinates.text = withContext(Dispatchers.IO) { AddressLookupCoroutine(attendanceLng, attendanceLat).lookupAddress() }
            ?: getString(R.string.address_error)
    }

    /**
     * A non-null path shows the photo from that file and hides the error text; a null path does
     * the reverse and shows the map error message.
     */
    private fun loadMapImage(photoPath: String?, imageLocationMap: ImageView, textAddressCoordinates: TextView) {
        if (photoPath != null) {
            imageLocationMap.visibility = View.VISIBLE
            textAddressCoordinates.visibility = View.GONE
            Glide.with(imageLocationMap).load(File(photoPath)).into(imageLocationMap)
        } else {
            imageLocationMap.visibility = View.GONE
            textAddressCoordinates.visibility = View.VISIBLE
            textAddressCoordinates.text = getString(R.string.map_load_error)
        }
    }

    /**
     * These functions take the activity and every view as arguments instead of reading activity
     * fields. Because they change views, they must be called from a coroutine on the main thread.
     */
    companion object {
        const val INITIAL_STATE = 0

        // When locked only the record count shows; when unlocked the record detail loads
        @JvmStatic
        suspend fun recheckRecord(
            activity: RecordDetailActivity,
            dateShortcutContainer: View,
            textLockedMessage: TextView,
            workSessionDao: WorkSessionDao,
            skeletonContainer: View,
            sessionId: String,
            textWorkHours: TextView,
            textWorkStatus: TextView,
            workerProfileDao: WorkerProfileDao,
            textOvertimePay: TextView,
            holidayRepository: HolidayRepositoryImpl,
            scheduleConfig: WorkScheduleConfig,
            textCheckInTime: TextView,
            timeOnlyFormat: SimpleDateFormat,
            imageCheckInPhoto: ImageView,
            textCheckInPhotoMissing: TextView,
            textCheckInAddress: TextView,
            textCheckInCoordinates: TextView,
            textCheckOutTime: TextView,
            imageCheckOutPhoto: ImageView,
            textCheckOutPhotoMissing: TextView,
            textCheckOutAddress: TextView,
            textCheckOutCoordinates: TextView,
            visibleLabel: Boolean
        ) {
            // isRecordAccessBlocked picks the branch. When access is open, the record binds only
            // while allowRefresh is still true, and the function returns either way, so a second
            // resume after binding does nothing.
            if (!SubscriptionManager.isRecordAccessBlocked(activity)) {
                if (activity.allowRefresh) {
                    bindRecordFields(
                        skeletonContainer,
                        dateShortcutContainer,
                        activity,
                        workSessionDao,
                        sessionId,
                        textWorkHours,
                        textWorkStatus,
                        workerProfileDao,
                        textOvertimePay,
                        holidayRepository,
                        scheduleConfig,
                        textCheckInTime,
                        timeOnlyFormat,
                        imageCheckInPhoto,
                        textCheckInPhotoMissing,
                        textCheckInAddress,
                        textCheckInCoordinates,
                        textCheckOutTime,
                        imageCheckOutPhoto,
                        textCheckOutPhotoMissing,
                        textCheckOutAddress,
                        textCheckOutCoordinates
                    )
                }
                return
            }

            // Setting the flag here lets a later resume or tap rerun the full recheck, so the
            // detail appears once access opens.
            activity.allowRefresh = true
            // Only a tap passes true, so automatic resumes stay silent.
            if (visibleLabel) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.record_detail_still_locked),
                    Toast.LENGTH_SHORT
                ).show()
            }
            dateShortcutContainer.visibility = View.GONE
            // The message embeds the total number of stored sessions from countSessions, not
            // details of this one.
            textLockedMessage.text = activity.getString(
                R.string.record_detail_locked_message,
                workSessionDao.countSessions()
            )
            // The skeleton placeholder stands in for the details while access is blocked.
            skeletonContainer.visibility = View.VISIBLE
        }

        /**
         * Fills the detail views from one session in a fixed order: header date, warning, pay
         * line, check-in block, then check-out block. It returns early without touching later
         * views when the session is missing or has no check-out.
         */
        @JvmStatic
        suspend fun bindRecordFields(
            skeletonContainer: View,
            dateShortcutContainer: View,
            activity: RecordDetailActivity,
            workSessionDao: WorkSessionDao,
            sessionId: String,
            textWorkHours: TextView,
            textWorkStatus: TextView,
            workerProfileDao: WorkerProfileDao,
            textOvertimePay: TextView,
            holidayRepository: HolidayRepository,
            scheduleConfig: WorkScheduleConfig,
            textCheckInTime: TextView,
            timeOnlyFormat: SimpleDateFormat,
            imageCheckInPhoto: ImageView,
            textCheckInPhotoMissing: TextView,
            textCheckInAddress: TextView,
            textCheckInCoordinates: TextView,
            textCheckOutTime: TextView,
            imageCheckOutPhoto: ImageView,
            textCheckOutPhotoMissing: TextView,
            textCheckOutAddress: TextView,
            textCheckOutCoordinates: TextView
        ) {
            // The skeleton is swapped for content and allowRefresh is cleared before the first
            // database read. A resume during that read therefore finds the flag false and does not
            // start a second bind.
            skeletonContainer.visibility = View.GONE
            dateShortcutContainer.visibility   = View.VISIBLE
            activity.allowRefresh     = false

            // A session that no longer exists closes the activity.
            val session = workSessionDao.findById(sessionId) ?: run {
                activity.finish()
                return
            }

            textWorkHours.text = WorkSessionUtils.formatLocalizedDate(session.attributedDate)

            // isStaleIncomplete receives the utility instance explicitly along with the session.
            // When it returns false the view is hidden, so a warning from an earlier bind does not
            // linger.
            if (WorkSessionUtils.isStaleIncomplete(WorkSessionUtils.INSTANCE, session)) {
                textWorkStatus.text       = activity.getString(R.string.history_time_incomplete_warning)
                textWorkStatus.visibility = View.VISIBLE
            } else {
                textWorkStatus.visibility = View.GONE
            }

            // Pay is computed only for finished sessions; an open session hides the line.
            if (session.checkOut == null) {
                textOvertimePay.visibility = View.GONE
            } else {
                val profile = workerProfileDao.getProfile()
                // A missing profile is treated the same as an unset workplace type.
                val type    = profile?.workplaceType
                    ?: WorkplaceType.UNSET
                if (type == WorkplaceType.UNSET) {
                    textOvertimePay.text        = activity.getString(R.string.date_time_selected_header_unset_warning)
                    textOvertimePay.visibility  = View.VISIBLE
                } else {
                    // A null profile or wage falls back to 0, so both show the wage-missing text,
                    // as does a negative wage.
                    val wageInt = profile?.hourlyWage ?: 0
                    if (wageInt <= 0) {
                        textOvertimePay.text       = activity.getString(R.string.record_detail_wage_missing)
                        textOvertimePay.visibility = View.VISIBLE
                    } else {
                        val resolver       = HolidayResolver(holidayRepository, type)
                        // attributedDate must be in ISO yyyy-MM-dd form; any other form makes
                        // LocalDate.parse throw DateTimeParseException out of this coroutine.
                        val sessionDate    = LocalDate.parse(session.attributedDate)
                        val holidayResult  = resolver.resolve(sessionDate, scheduleConfig)
                        // Any holiday type other than NONE counts as a national holiday for the
                        // day record.
                        val isNationalHoliday = (holidayResult != HolidayType.NONE)

                        val dayRecord = DayRecordBuilder(type)
                            .createDayRecord(
                                session,
                                isNationalHoliday,
                                session.contractualStartTime
                            )

                        val billing      = BillingCalculator(type, 21)
                        val result   = billing.calculate(dayRecord, wageInt)
                        // The shown total adds all four pay parts; for example 8000 regular, 1500
                        // overtime, 0 holiday and 500 extra gives 10000.
                        val total  = result.regularPay + result.overtimePay + result.holidayPay + result.extraPay

                        // Locale.US grouping renders 10000 as 10,000 regardless of device
                        // settings.
                        textOvertimePay.text = activity.getString(
                            R.string.record_detail_billing_total_label,
                            String.format(Locale.US, "%,d", total)
                        )
                        textOvertimePay.visibility = View.VISIBLE
                    }
                }
            }

            // checkIn is epoch milliseconds, shown as a time of day.
            textCheckInTime.text = activity.getString(
                R.string.record_detail_check_in_time,
                timeOnlyFormat.format(Date(session.checkIn))
            )
            activity.loadMapImage(session.checkInMapImagePath, imageCheckInPhoto, textCheckInPhotoMissing)
            // This runs after the image load starts, so the photo can show while the address
            // lookup is still suspended.
            activity.resolveAddress(session.checkInLat, session.checkInLng, textCheckInAddress, textCheckInCoordinates)

            // An open session hides the whole check-out block and returns before any check-out
            // photo or address work.
            if (session.checkOut == null) {
                textCheckOutTime.text = activity.getString(R.string.record_detail_not_checked_out)
                imageCheckOutPhoto.visibility       = View.GONE
                textCheckOutPhotoMissing.visibility = View.GONE
                textCheckOutAddress.visibility      = View.GONE
                textCheckOutCoordinates.visibility  = View.GONE
                return
            }

            textCheckOutTime.text = activity.getString(
                R.string.record_detail_check_out_time,
                timeOnlyFormat.format(Date(session.checkOut!!))
            )
            activity.loadMapImage(session.checkOutMapImagePath, imageCheckOutPhoto, textCheckOutPhotoMissing)
            // The check-out address resolves last. resolveAddress suspends until its lookup
            // returns, so this starts only after the check-in lookup has finished.
            activity.resolveAddress(session.checkOutLat, session.checkOutLng, textCheckOutAddress, textCheckOutCoordinates)
        }

    }
}
