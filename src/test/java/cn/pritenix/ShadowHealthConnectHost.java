package cn.pritenix;

import android.app.SystemServiceRegistry;
import android.content.AttributionSource;
import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthPermissions;
import android.health.connect.HealthServicesInitializer;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.aidl.IInsertRecordsResponseCallback;
import android.health.connect.aidl.IReadRecordsResponseCallback;
import android.health.connect.aidl.InsertRecordsResponseParcel;
import android.health.connect.aidl.ReadRecordsRequestParcel;
import android.health.connect.aidl.ReadRecordsResponseParcel;
import android.health.connect.aidl.RecordsParcel;
import android.health.connect.internal.datatypes.InstantRecordInternal;
import android.health.connect.internal.datatypes.IntervalRecordInternal;
import android.health.connect.internal.datatypes.RecordInternal;
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the phone's Health Connect host, the platform service behind android.health.connect.HealthConnectManager
 * that Robolectric does not publish (there HealthConnectClient.getSdkStatus answers SDK_UNAVAILABLE). It shadows the
 * platform's registration of the service, so that once {@link #install()} has put Health Connect on the phone (the
 * StandIn rule does) the app's context hands out a real HealthConnectManager whose service is this host.
 * The host keeps the records inserted into it in memory, giving each the id, origin package and time the platform
 * gives, answers reads by record type, origin, time range and order from what it holds, and refuses a write of a
 * record type whose write permission the app does not hold: the permission states are Robolectric's granted runtime
 * permissions, which a test sets where the system's permission screen would. Nothing else (no aggregates, changes,
 * deletes, paging). Registered for every test in robolectric.properties.
 */
@Implements(value = HealthServicesInitializer.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowHealthConnectHost {

    private static final List<RecordInternal<?>> HELD = new ArrayList<>();
    private static volatile boolean installed;

    /** Health Connect on the phone, holding no records. */
    public static void install() {
        synchronized (HELD) {
            HELD.clear();
        }
        installed = true;
    }

    public static void uninstall() {
        installed = false;
    }

    @Implementation
    protected static void registerServiceWrappers() {
        SystemServiceRegistry.ContextAwareServiceProducerWithoutBinder<HealthConnectManager> producer = context ->
                !installed ? null : ReflectionHelpers.callConstructor(HealthConnectManager.class,
                        ClassParameter.from(Context.class, context), ClassParameter.from(IHealthConnectService.class,
                                ReflectionHelpers.createDelegatingProxy(IHealthConnectService.class, new ShadowHealthConnectHost())));
        SystemServiceRegistry.registerContextAwareService("healthconnect", HealthConnectManager.class, producer);
    }

    private static long timeOf(RecordInternal<?> record) {
        return record instanceof InstantRecordInternal ? ((InstantRecordInternal<?>) record).getTimeInMillis()
                : ((IntervalRecordInternal<?>) record).getStartTimeInMillis();
    }

    public void insertRecords(AttributionSource caller, RecordsParcel records, IInsertRecordsResponseCallback callback)
            throws RemoteException {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (RecordInternal<?> record : records.getRecords()) {
            String permission = HealthPermissions.getHealthWritePermission(
                    RecordTypePermissionCategoryMapper.getHealthPermissionCategoryForRecordType(record.getRecordType()));
            if (packages.checkPermission(permission, caller.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                callback.onError(new HealthConnectExceptionParcel(new HealthConnectException(
                        HealthConnectException.ERROR_SECURITY, caller.getPackageName() + " does not hold " + permission)));
                return;
            }
        }
        List<String> ids = new ArrayList<>();
        for (RecordInternal<?> record : records.getRecords()) {
            record.setUuid(UUID.randomUUID()).setPackageName(caller.getPackageName())
                    .setLastModifiedTime(System.currentTimeMillis());
            ids.add(record.getUuid().toString());
        }
        synchronized (HELD) {
            HELD.addAll(records.getRecords());
        }
        callback.onResult(new InsertRecordsResponseParcel(ids));
    }

    public void readRecords(AttributionSource caller, ReadRecordsRequestParcel request, IReadRecordsResponseCallback callback)
            throws RemoteException {
        List<RecordInternal<?>> found = new ArrayList<>();
        synchronized (HELD) {
            for (RecordInternal<?> record : HELD) {
                if (record.getRecordType() == request.getRecordType()
                        && (request.getPackageFilters().isEmpty() || request.getPackageFilters().contains(record.getPackageName()))
                        && timeOf(record) >= request.getStartTime() && timeOf(record) < request.getEndTime()) {
                    found.add(record);
                }
            }
        }
        found.sort(Comparator.comparingLong(ShadowHealthConnectHost::timeOf));
        if (!request.isAscending()) {
            Collections.reverse(found);
        }
        callback.onResult(new ReadRecordsResponseParcel(new RecordsParcel(found), -1));
    }
}
