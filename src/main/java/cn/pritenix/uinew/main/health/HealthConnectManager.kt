/*
 * Copies body, hydration and step measurements from the local database into Health Connect, and
 * removes the copied rows once the insert returns record ids. Each export first checks its
 * permission set, reads rows through DBService, turns each row into Health Connect records with
 * parseTime (and buildBodyRecords for body data), then inserts them in one batch. The Async
 * wrappers run the suspend exports on GlobalScope and return CompletableFutures. Body exports are
 * serialized by a shared mutex. Availability is worked out at construction and can be refreshed.
 * Permission lookup failures go to an optional ErrorListener.
 */
package cn.pritenix.uinew.main.health

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import androidx.health.connect.client.units.Volume
import app.prefs2.AccountPrefs
import app.util.DateHelper
import app.util.ParseUtils
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.storage.greendao.DBService
import cn.pritenix.storage.greendao.FitnessDrinkEntity
import cn.pritenix.storage.greendao.FitnessScaleEntity
import cn.pritenix.storage.greendao.FitnessStepEntity
import cn.pritenix.storage.greendao.ScaleEntityLocal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The context is used for the SDK status check, the package name and creating the client.
 */
class HealthConnectManager(private val context: Context) {

    /**
     * Receives exceptions only from the permission lookups; failures while reading, parsing or
     * inserting propagate to the caller instead.
     */
    private var errorListener: ErrorListener? = null
    /**
     * Written only by refreshAvailability, so it keeps the state found by the last refresh until
     * refreshAvailability is called again.
     */
    var availability: HealthConnectAvailability = HealthConnectAvailability.NOT_SUPPORTED
        private set

    /**
     * Runs before the properties declared below it are initialized, so refreshAvailability must
     * not touch healthConnectClient or bodyExport.
     */
    init {
        refreshAvailability()
    }

    /**
     * Created on first use, and every path reaches that first use inside the try block of a
     * permission lookup. A client that cannot be created is therefore caught there, and the
     * exports return early.
     */
    private val healthConnectClient by lazy { HealthConnectClient.getOrCreate(context) }
    // One body export at a time: one that overlaps another would read the same unexported rows and write them again.
    private val bodyExport = Mutex()
    /**
     * Step export only writes, so no read permission is requested.
     */
    val permissionsWatch: Set<String> by lazy {
            setOf(HealthPermission.getWritePermission(StepsRecord::class))
        }

        /**
         * Read access to weight is needed because exportBodyData reads back this app's own weight
         * records to decide which rows to export.
         */
        val permissionsScale: Set<String> by lazy {
            setOf(
                HealthPermission.getReadPermission(WeightRecord::class),
                HealthPermission.getWritePermission(WeightRecord::class),
                HealthPermission.getWritePermission(BodyFatRecord::class),
                HealthPermission.getWritePermission(HeartRateRecord::class)
            )
        }

        val permissionsBottle: Set<String> by lazy { setOf(HealthPermission.getWritePermission(HydrationRecord::class)) }

    /**
     * SDK version >= 27 khi sử dụng API health connect
     */
    fun isSdkVersionSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
    }

    /**
     * Tạo hợp đồng yêu cầu cấp quyền
     */
    fun createPermissionContract(): ActivityResultContract<Set<String>, Set<String>> {
        // Launch it with one of the permission sets; the result is the set the user actually
        // granted, which may be a subset.
        return PermissionController.createRequestPermissionResultContract()
    }

    /**
     * Lấy các quyền đã cấp trong quá khứ
     */
    suspend fun getGrantedPermissions(): Set<String>? {
        // Returns null rather than an empty set on failure, so callers can tell a failed lookup
        // from one where nothing is granted.
        return try {
            healthConnectClient.permissionController.getGrantedPermissions()
        } catch (e: Exception) {
            e.printStackTrace()
            errorListener?.onError(e)
            null
        }
    }

    fun getGrantedPermissionsAsync(): CompletableFuture<Set<String>?> {
        // GlobalScope is not tied to any lifecycle, so the lookup keeps running even if the caller
        // goes away.
        return GlobalScope.future {
            getGrantedPermissions()
        }
    }

    /**
     * Lấy một trạng thái về tính khả dụng của Kết nối sức khỏe
     */
    fun refreshAvailability() {
        // Order matters: a usable provider wins. Any other status, including a provider that needs
        // an update, falls through to the API check. Example: API 26 without the provider gives
        // NOT_SUPPORTED, and API 30 without it gives NOT_INSTALLED.
        availability = when {
            HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE -> {
                HealthConnectAvailability.INSTALLED
            }
            isSdkVersionSupported() -> {
                HealthConnectAvailability.NOT_INSTALLED
            }
            else -> {
                HealthConnectAvailability.NOT_SUPPORTED
            }
        }

    }



    /**
     * Kiểm tra đã cấp đủ quyền hay chưa
     */
    suspend fun hasAllPermissions(permissions: Set<String>): Boolean {
        // Any failure counts as not granted, so every export returns early without telling the
        // caller why.
        try {
            return healthConnectClient.permissionController.getGrantedPermissions().containsAll(permissions)
        } catch (e: Exception) {
            e.printStackTrace()
            errorListener?.onError(e)
        }
        return false
    }

    fun hasAllPermissionsAsync(permissions: Set<String>): CompletableFuture<Boolean> {
        return GlobalScope.future {
            hasAllPermissions(permissions)
        }
    }


    /**
     * The API check comes before the lock, so on older devices the future completes at once and
     * nothing is read.
     */
    fun exportBodyDataAsync() : CompletableFuture<Unit> {
        return GlobalScope.future {
            if (isSdkVersionSupported()) {
                // A second call waits here until the running export finishes; it is not dropped.
                bodyExport.withLock { exportBodyData() }
            }
        }
    }

    /**
     * Exceptions from the export, such as a failed insert or an unparsable time, complete the
     * returned future exceptionally.
     */
    fun exportDrinkDataAsync() : CompletableFuture<Unit> {
        return GlobalScope.future {
            if (isSdkVersionSupported()) {
                exportDrinkData()
            }
        }
    }
    fun exportSportDataAsync() : CompletableFuture<Unit> {
        return GlobalScope.future {
            if (isSdkVersionSupported()) {
                exportSportData()
            }
        }
    }
    /**
     * Tải lên dữ liệu thể trọng tới Kết nối sức khỏe
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun exportBodyData() {
        if (!hasAllPermissions(permissionsScale)) return
        // Only the last 30 days of this app's own weights are considered. If the newest one is 31
        // days old, the result is empty and the fitness table path is taken.
        val endTime = Instant.now()

        val startTime = endTime.minus(30, ChronoUnit.DAYS)
        val packageName = context.packageName
        // Restricting to this package keeps weights written by other apps from moving the start of
        // the local range.
        val dataOrigin = setOf(DataOrigin(packageName))
        val request = ReadRecordsRequest(
            recordType = WeightRecord::class,
            timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
            dataOriginFilter = dataOrigin,
            ascendingOrder = false
        )
        val result = healthConnectClient.readRecords(request)
        // With no recent records of our own, rows come from the FitnessScaleEntity table for the
        // current bottle id. Otherwise they come from the local scale table since the newest
        // exported weight.
        if (result.records.isEmpty()) {
            val data = DBService.getInstance().queryFitnessScaleEntityByDeviceId(DeviceUtils.getCurrentBottleId())
            if (data.isNullOrEmpty()) return
            insertBodySessionsFitnessDB(data)
        } else {
            // The results are sorted newest first (ascendingOrder = false), so first() is the
            // newest weight in the 30-day window.
            val formattedStartDate = DateHelper.formatDateTimeValue(Date.from(result.records.first().time))
            // The local range runs from the newest exported weight up to now. Example: if the
            // newest export is at 08:00 and it is now 10:00, rows measured between 08:00 and 10:00
            // are queried.
            val formattedEndDate = DateHelper.formatDateTimeValue(Date())
            Log.d("HealthConnectManager", "queryScaleLocalByAccountUserIdGLStartEnd sTM=$formattedStartDate eTM=$formattedEndDate")
            val listLocal =  DBService.getInstance().queryScaleLocalByAccountUserIdGLStartEnd(AccountPrefs.getAccountId(), AccountPrefs.getMainUserId(), formattedStartDate, formattedEndDate)
            if (listLocal.isNullOrEmpty()) return
            insertBodySessionsLocalDB(listLocal)
        }

    }

    /**
     * Dump scale data to Health Connect
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun insertBodySessionsLocalDB(entities: List<ScaleEntityLocal>) {
        // Each row yields one weight record plus at most one body-fat and one heart-rate record,
        // so n rows give between n and 3n records.
        val records = mutableListOf<Record>()
        entities.forEach { item ->
            val bodyRecords = buildBodyRecords(
                time = parseTime(item.measure_time),
                weightKg = ParseUtils.parseDoubleSafe(item.weight),
                bodyFatPercent = ParseUtils.parseDoubleSafe(item.fat),
                heartRate = ParseUtils.parseLongSafe(item.heart_rate)
            )
            records += bodyRecords.weightRecord
            bodyRecords.bodyFatRecord?.let { records += it }
            bodyRecords.heartRateRecord?.let { records += it }
        }
        // The whole batch goes in one call; if it throws, nothing is deleted and the exception
        // leaves the method.
        val response = healthConnectClient.insertRecords(records)
        if(response.recordIdsList.isNotEmpty()) {
            // sau khi insert xong thì xóa dữ liệu luôn
            DBService.getInstance().clearFitnessScaleEntity()
        }
    }

    /**
     * Dump scale data to Health Connect
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun insertBodySessionsFitnessDB(entities: MutableList<FitnessScaleEntity>) {
        // Same record building as insertBodySessionsLocalDB, but the rows come from the fitness
        // table.
        val records = mutableListOf<Record>()
        entities.forEach { item ->
            val bodyRecords = buildBodyRecords(
                time = parseTime(item.measure_time),
                weightKg = ParseUtils.parseDoubleSafe(item.weight),
                bodyFatPercent = ParseUtils.parseDoubleSafe(item.fat),
                heartRate = ParseUtils.parseLongSafe(item.heart_rate)
            )
            records += bodyRecords.weightRecord
            bodyRecords.bodyFatRecord?.let { records += it }
            bodyRecords.heartRateRecord?.let { records += it }
        }
        val response = healthConnectClient.insertRecords(records)
        if(response.recordIdsList.isNotEmpty()) {
            // sau khi insert xong thì xóa dữ liệu luôn
            DBService.getInstance().deleteFitnessScaleEntityList(entities)


        }
        // Also empties the caller's list, after the rows were handed to the delete call. It is
        // skipped if the insert throws.
        entities.clear()
    }

    /**
     * Dump bottle data to Health Connect
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun exportDrinkData() {
        if (!hasAllPermissions(permissionsBottle)) return
        // Drink rows are selected by account id.
        val data = DBService.getInstance().queryFitnessDrinkEntity(AccountPrefs.getAccountId())
        if (data.isNullOrEmpty()) return
        insertDrinkRecords(data)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun insertDrinkRecords(entities: MutableList<FitnessDrinkEntity>) {
        val records = mutableListOf<Record>()
        entities.forEach { item ->
            val endTime = parseTime(item.measure_time)
            // A hydration record spans an interval, so the start is set one nanosecond before the
            // measured time, giving a non-zero span that ends at the measurement.
            val startTime = endTime.minusNanos(1)
            // The quantity is taken as millilitres, for example "250" becomes 250 ml.
            val quantity = ParseUtils.parseDoubleSafe(item.quantity)
            records += HydrationRecord(
                startTime = startTime.toInstant(),
                startZoneOffset = startTime.offset,
                endTime = endTime.toInstant(),
                endZoneOffset = endTime.offset,
                volume = Volume.milliliters(quantity),
                metadata = Metadata.manualEntry(device = Device(type = Device.TYPE_UNKNOWN))
            )
        }
        // Rows are deleted only when the insert reports at least one id.
        val response = healthConnectClient.insertRecords(records)
        if(response.recordIdsList.isNotEmpty()) {
            // sau khi insert xong thì xóa dữ liệu luôn
            DBService.getInstance().deleteFitnessDrinkEntityList(entities)
        }
        entities.clear()
    }

    /**
     * Dump step data to Health Connect
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun exportSportData() {
        if (!hasAllPermissions(permissionsWatch)) return
        // Step rows are selected by the current device id.
        val data = DBService.getInstance().queryFitnessStepEntityByDeviceId(DeviceUtils.getCurrentDeviceId())
        if (data.isNullOrEmpty()) return
        insertSportRecords(data)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun insertSportRecords(entities: MutableList<FitnessStepEntity>) {
        val records = mutableListOf<Record>()
        entities.forEach { item ->
            val startTime = parseTime(item.start_time)
            val endTime = parseTime(item.end_time)
            val steps = ParseUtils.parseLongSafe(item.step_number)
            // Start and end are parsed separately, so their offsets can differ when a span crosses
            // a daylight-saving change.
            records += StepsRecord(
                startTime = startTime.toInstant(),
                startZoneOffset = startTime.offset,
                endTime = endTime.toInstant(),
                endZoneOffset = endTime.offset,
                count = steps,
                metadata =  Metadata.manualEntry(device = Device(type = Device.TYPE_WATCH))
            )
        }
        val response = healthConnectClient.insertRecords(records)
        if(response.recordIdsList.isNotEmpty()) {
            // sau khi insert xong thì xóa dữ liệu luôn
            DBService.getInstance().deleteFitnessStepEntityList(entities)
        }
        entities.clear()
    }

    // HELPERS
    @RequiresApi(Build.VERSION_CODES.O)
    fun parseTime(input: String): ZonedDateTime {
        // Times must match this pattern exactly. A string with a T separator or fractional seconds
        // throws DateTimeParseException, which aborts the whole batch before anything is inserted.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // The stored local time is read in the device's current zone, so the offset sent to Health
        // Connect is that zone's offset at that moment.
        return LocalDateTime.parse(input, formatter).atZone(ZoneId.systemDefault())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildBodyRecords(
        time: ZonedDateTime,
        weightKg: Double,
        bodyFatPercent: Double,
        heartRate: Long
    ): BodyRecords {
        // A weight record is always created, even when the weight parses to 0.0.
        val weight = WeightRecord(
            weight = Mass.kilograms(weightKg),
            time = time.toInstant(),
            zoneOffset = time.offset,
            metadata = Metadata.manualEntry(device = Device(type = Device.TYPE_SCALE))

        )

        // Exactly 0.0 means no body-fat reading, so a fat value of "0" produces no BodyFatRecord.
        // Otherwise the value is passed as a percentage, so 22.5 means 22.5%.
        val bodyFat = if (bodyFatPercent != 0.0) {
            BodyFatRecord(
                percentage = Percentage(bodyFatPercent),
                time = time.toInstant(),
                zoneOffset = time.offset,
                metadata = Metadata.manualEntry(device = Device(type = Device.TYPE_SCALE))
            )
        } else null

        // A heart rate of 0 is skipped the same way. Any other value becomes a zero-length series
        // with one sample at the measurement instant.
        val hr = if (heartRate != 0L) {
            HeartRateRecord(
                startTime = time.toInstant(),
                startZoneOffset = time.offset,
                endTime = time.toInstant(),
                endZoneOffset = time.offset,
                samples = listOf(HeartRateRecord.Sample(time.toInstant(), heartRate)),
                metadata = Metadata.manualEntry(device = Device(type = Device.TYPE_SCALE))
            )
        } else null

        return BodyRecords(weight, bodyFat, hr)
    }

    /**
     * Holds one measurement's records so the insert methods can add the optional ones only when
     * they are present.
     */
    class BodyRecords(
        val weightRecord: WeightRecord,
        val bodyFatRecord: BodyFatRecord?,
        val heartRateRecord: HeartRateRecord?
    )

    /**
     * Passing null removes the listener.
     */
    fun setErrorListener(capture: ErrorListener?) {
        this.errorListener = capture
    }

    /**
     * Called from whichever coroutine ran the permission lookup, which is not necessarily the main
     * thread.
     */
    interface ErrorListener {
        fun onError(exception: Exception)
    }

    companion object {

    }
}
