/*
 * Shows a finished trace-based workout on a Google map, fills in its summary stats, and in created
 * mode saves a map snapshot and uploads the data when the user leaves. initView picks the buttons
 * from the show type and adds a map fragment. It builds the presenter on that fragment and
 * registers this activity as its refresh listener. When the presenter calls onRefresh, segments
 * are read from the local database by trace id, or fetched through the presenter when none are
 * stored. renderTrace then draws the merged path and markers and stores the totals that the later
 * save step reads.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.model.ShareHelper
import app.prefs2.AccountPrefs
import app.prefs2.UserInfoPrefs
import app.format.UnitConverter
import app.util.NumberFormatter
import record.PathRecord

import cn.pritenix.app.R
import cn.pritenix.base.BaseDialogPlusActivity
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.fonts.FontsButton
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.utils.ImageLoader
import cn.pritenix.common.utils.ToastUtils
import cn.pritenix.common.view.RoundImageView
import cn.pritenix.event.MessageEvent
import cn.pritenix.storage.greendao.DbServiceTraceSport
import cn.pritenix.storage.greendao.SportTraceEntity
import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation
import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.VOTraceItem
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.LocationCodec
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.UploadMotionDataHelper
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportListItemMap

import com.sydalio.android.SydalioHelper
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements TraceRefreshListener so the presenter can tell it when to load and draw the trace;
 * all drawing and snapshot work is delegated to that presenter.
 */
class TraceSportCreatedActivity : BaseDialogPlusActivity(), TraceRefreshListener {
    /**
     * Assigned in initView, which runs from onCreate, so onResume, onDestroy and every snapshot
     * call find it set.
     */
    private lateinit var presenter: AbstractPresenter
    /**
     * Start of the first segment and end of the last, set in renderTrace; both stay 0 when no
     * records arrive, and both are handed to the save step.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Sum of segment distances divided by 1000; segments of 1200 and 800 give 2.0, and calorie
     * calls multiply it back by 1000.
     */
    private var totalDistance: Float = 0.toFloat()
    /**
     * Sum of segment durations, which is what gets saved; the item map duration in renderTrace
     * only changes the shown values.
     */
    private var totalDuration: Long = 0
    private lateinit var shareDialogHelper: ShareHelper
    /**
     * Read from the intent in renderTrace; when present its duration replaces the summed duration
     * for the displayed pace, time and calories.
     */
    private var sportItemMap: SportListItemMap? = null
    private val tag = "TAG_AMAPTraceSportCreatedActivity"
    /**
     * Guards the save path so a second snapshot callback, from pressing back or Done again, cannot
     * save and upload twice.
     */
    @Volatile
    private var isSharing = false

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_trace_sport_created2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        SydalioHelper.initView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

    /**
     * Steps run in order: buttons, map fragment, presenter, click handlers, avatar, share helper.
     */
    private fun initView(bundle: Bundle?) {
        findViewById<FontsTextView>(R.id.ibtn_right).visibility = View.GONE
        findViewById<FontsTextView>(R.id.ibtn_right).apply { visibility = View.VISIBLE }
        isSharing = false
        // A null or unknown show type leaves the buttons as the layout defines them.
        updateButtons(intent.getStringExtra(KEY_SHOW_TYPE))

        // add map
        findViewById<FrameLayout>(R.id.gMap).visibility = View.VISIBLE
        val googleMapFragTag = "GOOGLE_MAP_SHOW"
        // commitNowAllowingStateLoss attaches the fragment synchronously, so it exists before the
        // presenter is built on it, and does not throw if state is already saved.
        val suppMapFrag = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .add(cn.pritenix.life.R.id.gMap, suppMapFrag, googleMapFragTag)
                .commitNowAllowingStateLoss()
        presenter = MapTracePresenter(suppMapFrag, this)
        // The listener is registered before presenter.onCreate, so any refresh raised from then on
        // reaches onRefresh.
        presenter.setTraceRefreshListener(this)
        presenter.onCreate(bundle)

        // Back arrow and Done both go through onBackPressed, so in created mode leaving always
        // triggers the save.
        findViewById<FontsTextView>(R.id.ibtn_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontsTextView>(R.id.ibtn_right).setOnClickListener {
            shareMapCapture()
        }

        findViewById<CardView>(R.id.btnDone).setOnClickListener {
            onBackPressed()
        }
        loadCaptureImage()
        shareDialogHelper = ShareHelper(this)
    }

    /**
     * Show mode closes at once; any other show type closes only after a map snapshot succeeds, so
     * on a snapshot error the toast shows and the screen stays open.
     */
    override fun onBackPressed() {
        if (SHOW_TYPE_SHOW == intent.getStringExtra(KEY_SHOW_TYPE)) {
            exitActivity()
        } else {
                saveAndUploadCapture()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Called by the presenter; records are loaded on the main dispatcher, and any failure is
     * printed and rethrown.
     */
    override fun onRefresh() {
        logDebug("onMapLoaded()")
        GlobalScope.launch(Dispatchers.Main) {
            try {
                loadLocalRecords()
            } catch (e: Exception) {
                e.printStackTrace()
                throw Exception(e)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Coming back with this request code hides the capture card that shareMapCapture made
            // visible.
            6558 -> {
                findViewById<FrameLayout>(R.id.viewMapCapture).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The status starts from the intent; in show mode it is replaced by the stored view entity's
     * traceStatus, which is null when no row matches.
     */
    private fun showTraceHeader(startMillis: Long) {
        val status = intent.getStringExtra(KEY_TRACE_STATUS)

        var statusgo = status
        if (SHOW_TYPE_SHOW == intent.getStringExtra(KEY_SHOW_TYPE)) {
            val traceId = intent.getStringExtra(KEY_TRACE_ID)
            val sportTraceViewEntity = DbServiceTraceSport.getInstance(
            ).sportTraceViewDAO.queryByTraceId(AccountPrefs.getAccountId(),traceId)
            statusgo = sportTraceViewEntity?.traceStatus
        }

        val tabName = SportUtils.getTabName(this, statusgo)
        val weekDay = SportUtils.getWeekDay(this, startMillis)
        SportUtils.formatDate(startMillis)

        findViewById<FontsTextView>(R.id.tv_title).visibility = View.VISIBLE
        // The same tab name goes into the title, the info line, for example "weekDay tabName", and
        // the capture card's date line.
        findViewById<FontsTextView>(R.id.tv_title).text = tabName
        findViewById<TextView>(R.id.tvInfo)
                .text = "${weekDay} ${tabName}"

        showCaptureDate(tabName, startMillis)
    }

    private fun uploadAndExit() {
        val traceId = intent.getStringExtra(KEY_TRACE_ID)
        // Runs the pending-upload check before closing.
        UploadMotionDataHelper.checkNotUploaded()
        exitActivity()
    }

    /**
     * The presenter takes an android Location, so the LatLng is wrapped in a GPS-provider
     * Location; iconIndex is a drawable resource id.
     */
    private fun addMarker(position: LatLng, iconIndex: Int) {
        val ml = Location(LocationManager.GPS_PROVIDER)
        ml.latitude = position.latitude
        ml.longitude = position.longitude
        presenter.onLocationUpdate(ml, iconIndex)
    }

    /**
     * Calls the superclass directly because this class's onBackPressed would send created mode
     * back into the save path.
     */
    private fun exitActivity() {
        super.onBackPressed()
    }

    /**
     * The snapshot goes into the capture card's image, whose tag is set to true, and the whole
     * card is passed to the share helper and then made visible.
     */
    private fun shareMapCapture() {
        presenter.getMapPic(object : SnapshotListener {
            override fun onError(tip: String) {
                ToastUtils.showShortToast(this@TraceSportCreatedActivity, tip)
            }

            override fun onSnapshot(bitmap: Bitmap) {
                findViewById<ImageView>(R.id.imgCaptureMap).tag = true
                findViewById<ImageView>(R.id.imgCaptureMap).setImageBitmap(bitmap)
                shareDialogHelper.share(findViewById<FrameLayout>(R.id.viewMapCapture))
                findViewById<FrameLayout>(R.id.viewMapCapture).visibility = View.VISIBLE
            }
        })
    }

    // logging is disabled
    private fun logDebug(msg: String) {
    }

    private fun drawPath(latLngs: List<LatLng>) {
        presenter.drawPath(latLngs)
    }

    /**
     * Fills the capture card with the values shown on screen; calories use the totalDistance
     * field, not the distance argument.
     */
    private fun showCaptureStats(distance: Float, duration: Long, status: String?) {

        findViewById<FontsTextView>(R.id.tvCaptureDistance).text = "${UnitConverter.getInstance()
                .convertAndFormat(UnitsType.UNIT_CATEGORY_DISTANCE,
                        NumberFormatter.millisToSeconds(distance),
                        2
                )} ${UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE)}"

        findViewById<FontsTextView>(R.id.tvCaptureDuration).text = "${SportUtils.formatDuration(duration)} ${SydalioHelper.getString(this, R.string.layout_list_test_item_time_duration)}"
        findViewById<FontsTextView>(R.id.tvCaptureCal).text = "${SportUtils.calculateCalories(UserInfoPrefs.getWeight(), duration, totalDistance * 1000, status)} ${SydalioHelper.getString(this, R.string.txt_cal)}"
        findViewById<FontsTextView>(R.id.tvCaptureName).text = UserInfoPrefs.getName()
    }

    private fun showCaptureDate(tabName: String, timeMillis: Long) {
        // Day and month are two digits and the year four, in device locale, followed by the tab
        // name.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = sdf.format(Date(timeMillis))
        findViewById<FontsTextView>(R.id.tvCaptureDateAndStatus).text = "${date} ${tabName}"
    }

    /**
     * Expects records in time order: the start time comes from the first record and the end time
     * from the last; an empty list draws nothing and shows zero totals.
     */
    private fun renderTrace(tellRecords: List<SportTraceEntity>) {
        startTime = tellRecords.firstOrNull()?.startTime?.toLong() ?: 0L
        endTime = tellRecords.lastOrNull()?.endTime?.toLong() ?: 0L

        val tempItems = tellRecords.map { tr ->
            val traceInfo = PathRecord().apply {
                setId(1)
                setDistance(tr.distance)
                setDuration(tr.duration)
                setStartTime(tr.startTime)
                setPathline(LocationCodec.decodeLocations(tr.pathLine))
                setStartPoint(LocationCodec.decodeLocation(tr.startPoint))
                setEndPoint(LocationCodec.decodeLocation(tr.endPoint))
            }
            VOTraceItem(traceInfo, tr)
        }
        // The start marker goes on the first segment's start point and is skipped when that point
        // is missing.
        tempItems.firstOrNull()?.traceInfo?.startPoint?.let {
            addMarker(LatLng(it.latitude, it.longitude), R.drawable.tracesport_line_start)
        }

        // all segments merged into one path
        val mergedLocationInfo = PathRecord().apply {
            tempItems.forEach {
                pathline.addAll(it.traceInfo.pathline)
            }
        }
        presenter.drawPath(LocationCodec.toLatLngList(mergedLocationInfo.pathline))
        tempItems.lastOrNull()?.traceInfo?.endPoint?.let {
            addMarker(LatLng(it.latitude, it.longitude), R.drawable.tracesport_line_end)
        }

        // Two segments with distances 1500 and 2500 and durations 600 and 900 give totalDist 4000,
        // totalDistance 4.0 and totalDur 1500.
        var totalDist = 0f
        var totalDur = 0L
        val displayPoints = mutableListOf<AMapLocation>()
        tempItems.forEach { info ->
            displayPoints.addAll(info.traceInfo.pathline)
            totalDur += info.traceEntity.duration.toLong()
            totalDist += info.traceEntity.distance.toFloat()
        }
        totalDistance = totalDist / 1000f
        totalDuration = totalDur

        val status = intent.getStringExtra(TraceSportCreatedActivity.KEY_TRACE_STATUS)
        sportItemMap = intent.getSerializableExtra(TraceSportCreatedActivity.KEY_ITEM_MAP) as SportListItemMap?
        sportItemMap?.let {
            totalDur = it.duration.toLong()
        }

        // Same status rule as showTraceHeader: in show mode the stored traceStatus replaces the
        // intent value.
        var  statuso = status
        if (TraceSportCreatedActivity.SHOW_TYPE_SHOW == intent.getStringExtra(TraceSportCreatedActivity.KEY_SHOW_TYPE)) {
            val traceId = intent.getStringExtra(TraceSportCreatedActivity.KEY_TRACE_ID)
            val sportTraceViewEntity = DbServiceTraceSport.getInstance(
            ).sportTraceViewDAO.queryByTraceId(AccountPrefs.getAccountId(),traceId)
            statuso = sportTraceViewEntity?.traceStatus

        }

        findViewById<FontsTextView>(R.id.tvKm).text = UnitConverter.getInstance()
                .convertAndFormat(UnitsType.UNIT_CATEGORY_DISTANCE,
                        NumberFormatter.millisToSeconds(totalDist),
                        2
                )

        findViewById<FontsTextView>(R.id.tvKmUnit).text = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE)
        // Pace takes the possibly overridden duration and the distance after division by 1000.
        findViewById<FontsTextView>(R.id.tvAvg).text = SportUtils.formatPace(totalDur, totalDistance)
        findViewById<FontsTextView>(R.id.tvDuration).text = SportUtils.formatDuration(totalDur)
        findViewById<FontsTextView>(R.id.tvCal).text = SportUtils.calculateCalories(UserInfoPrefs.getWeight(), totalDur, totalDistance * 1000, statuso)

        val displayPointsLatLngs = LocationCodec.toLatLngList(displayPoints)
        drawPath(displayPointsLatLngs)
        showCaptureStats(totalDist, totalDur, statuso)
        // Runs last because the header reads startTime, which is set at the top of this method.
        showTraceHeader(startTime)
    }

    private fun loadCaptureImage() {
        ImageLoader.loadUrl(UserInfoPrefs.getHeaderImgUrlCompat(AccountPrefs.getAccountId()), findViewById<RoundImageView>(R.id.imgCapture))
    }

    /**
     * In created mode, the first successful snapshot saves the image together with the stored
     * totals and times. It then posts a Train event on the default EventBus, runs the upload check
     * and closes the screen.
     */
    private fun saveAndUploadCapture() {
        presenter.getMapPic(object : SnapshotListener {
            override fun onError(tip: String) {
                ToastUtils.showShortToast(this@TraceSportCreatedActivity, tip)
            }

            override fun onSnapshot(bitmap: Bitmap) {
                if (!isSharing) {
                    isSharing = true
                    val sportType = intent.getStringExtra(KEY_TRACE_STATUS)
                    val traceId = intent.getStringExtra(KEY_TRACE_ID)
                    presenter.saveBitmapAndUpdateDbData2(bitmap, sportType, traceId, totalDistance, totalDuration, startTime, endTime)
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.Train))
                    uploadAndExit()
                }
            }
        })
    }

    /**
     * A null or empty trace id loads nothing. Otherwise local rows win, and the remote fetch runs
     * only when there are none.
     */
    private fun loadLocalRecords() {
        val traceId = intent.getStringExtra(KEY_TRACE_ID)
        if (!traceId.isNullOrEmpty()) {
            val records = DbServiceTraceSport
                    .getInstance()
                    .sportTraceDAO.queryAllByTraceId(
                            AccountPrefs.getAccountId(), traceId
                    )
            if (records.isEmpty())
                loadRemoteRecords(traceId)
            else
                renderRecords(records)
        }
    }

    private fun renderRecords(records: List<SportTraceEntity>) {
        renderTrace(records)
    }

    /**
     * Both callbacks switch to the main dispatcher before touching views, because the presenter
     * may call them on another thread.
     */
    private fun loadRemoteRecords(traceId: String) {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.tracesport_loading_trace_data))
        val account = AccountPrefs.getAccountId()
        presenter.getMotionInfo(account, traceId, object : MotionInfoListener {
            override fun start() {
            }

            override fun onSuccess(tip: String, renderData: List<SportTraceEntity>) {
                GlobalScope.launch(Dispatchers.Main) {
                    renderTrace(renderData)
                }
            }

            override fun onError(tip: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.showShortToast(this@TraceSportCreatedActivity, tip)
                }
            }
        })
    }

    companion object {
        val KEY_TRACE_ID = "KEY_TRACE_ID"
        val KEY_TRACE_STATUS = "KEY_TRACE_STATUS"
        val KEY_SHOW_TYPE = "KEY_SHOW_TYPE"
        val SHOW_TYPE_CREATED = "SHOW_TYPE_CREATED"
        val SHOW_TYPE_SHOW = "SHOW_TYPE_SHOW"
        val KEY_ITEM_MAP ="ITEM_MAP"

        /**
         * Uses the created show type and no item map, so leaving saves and uploads.
         */
        fun startCreate(activity: Activity, traceId: String, traceType: String) {
            launch(activity, traceId, traceType)
        }

        fun startWithShowType(activity: Activity, traceId: String, traceType: String, showType: String) {
             launch(activity,traceId = traceId,traceType = traceType,showType = showType)

        }
        /**
         * sportInfo is put into the intent even when null, and renderTrace then reads it back as
         * null.
         */
        fun launch(activity: Activity, traceId: String, traceType: String =  "", showType: String = SHOW_TYPE_CREATED ,
                    sportInfo: SportListItemMap? =  null) {
            val intent = Intent(activity, TraceSportCreatedActivity::class.java)
            intent.putExtra(KEY_TRACE_ID, traceId)
            intent.putExtra(KEY_TRACE_STATUS, traceType)
            intent.putExtra(KEY_SHOW_TYPE, showType)
            intent.putExtra(KEY_ITEM_MAP, sportInfo)
            activity.startActivity(intent)
        }
    }

    /**
     * btn_right is hidden for both known types; created mode also hides the back arrow so leaving
     * goes through Done or system back, and other values change nothing.
     */
    fun updateButtons( type: String?  ) {
    if (type == SHOW_TYPE_SHOW) {
        findViewById<FontsTextView>(R.id.ibtn_left).visibility  = View.VISIBLE
        findViewById<FontsButton>(R.id.btn_right).visibility  = View.GONE
    } else if (type == SHOW_TYPE_CREATED) {
                findViewById<FontsTextView>(R.id.ibtn_left).visibility  = View.GONE
        findViewById<FontsButton>(R.id.btn_right).visibility  = View.GONE

    }
}

}
