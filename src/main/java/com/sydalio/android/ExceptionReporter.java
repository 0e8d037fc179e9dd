/*
 * Sends error reports through a SydalioReporter on one background thread, limiting retries per
 * report kind and using a circuit-breaker flag. submitAll queues one task per TaskResult. Each
 * task calls sendReport, which blocks until the transport's callback fires or the timeout passes.
 * A success resets the failure count. Three failed sends in a row set the flag false, so isEnabled
 * makes later submits and tasks return without sending. The constructor needs a loaded
 * TranslationState and registers this instance with the logger.
 */
package com.sydalio.android;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.sydalio.android.ApiResponse;
import app.content.ExpiringFlag;
import app.content.PreferenceStore;
import app.content.TaskResult;
import app.content.TranslationState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ExceptionReporter {
    public final PreferenceStore sender;
    public final SydalioReporter transport;
    /**
     * A single thread runs queued tasks one at a time in submission order, including the retries
     * that tasks resubmit.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Counts failed sends since the last success, across all kinds; reaching 3 switches
     * circuitBreaker off.
     */
    public final AtomicInteger failureCount = new AtomicInteger(0);
    public final int timeoutSeconds;
    public final ExpiringFlag circuitBreaker;
    /**
     * Maps each report kind to its attempt count. A value of 3 means the kind is finished, whether
     * sent or out of retries, and later reports of that kind are skipped.
     */
    public final ExpiringMap<String, Integer> retryCounts;

    public ExceptionReporter(
            @NonNull TranslationState state,
            @NonNull PreferenceStore sender,
            @NonNull SydalioReporter transport,
            @NonNull SydalioLogger logger
    ) throws UpdateNotCalledException {
        // Defaults are a 15-second wait per send and a flag expiry of 15 * 60 = 900 seconds.
        this(state, sender, transport, logger, 15, 15 * 60);
    }

    @VisibleForTesting
    public ExceptionReporter(
            @NonNull TranslationState state,
            @NonNull PreferenceStore sender,
            @NonNull SydalioReporter transport,
            @NonNull SydalioLogger logger,
            int timeoutSeconds,
            int flagExpiresSeconds
    ) throws UpdateNotCalledException {
        // Throws before any field is set, so a failed construction never registers a handler with
        // the logger.
        if (!state.isLoaded()) {
            throw new UpdateNotCalledException();
        }

        this.sender = sender;
        this.transport = transport;
        this.timeoutSeconds = timeoutSeconds;
        // Both durations are converted to milliseconds, for example 900 s becomes 900000.
        this.retryCounts = new ExpiringMap<>(timeoutSeconds * 1000L);
        this.circuitBreaker = new ExpiringFlag(flagExpiresSeconds * 1000L, true);

        // The logger passes this instance to its PendingEventQueue as listener.
        logger.setErrorHandler(this);
    }

    @NonNull
    public synchronized List<Future<Void>> submitAll(List<TaskResult> kinds) {
        // Returns an empty list when the breaker is off or the preference store blocks exception
        // reports.
        if (!isEnabled() || sender.isExceptionReportBlocked()) {
            return new ArrayList<>();
        }
        // A copy-on-write list is used because running tasks append retry futures to it from the
        // executor thread after it has been returned to the caller.
        List<Future<Void>> futures = new CopyOnWriteArrayList<>();

        for (TaskResult result : kinds) {
            Callable<Void> task = new Callable<Void>() {
                @Override
                public Void call() {
                    // The checks are repeated at run time because the breaker or the block setting
                    // may change while a task waits in the queue.
                    if (!isEnabled() || sender.isExceptionReportBlocked()) {
                        return null;
                    }

                    int retries = 0;
                    // Traced for a kind that always fails: the first run stores 0, then sends and
                    // stores 1. Runs two and three store 2 and then 3. The fourth run sees 3 and
                    // stops, so a kind gets at most three attempts.
                    if (retryCounts.containsKey(result.getKind())) {
                        Integer value = retryCounts.get(result.getKind());
                        retries = value != null ? value : 0;

                        if (retries >= 3) {
                            return null;
                        }
                    } else {
                        retryCounts.put(result.getKind(), retries);
                    }

                    boolean ok = sendReport(result, 0);
                    if (ok) {
                        // Storing 3 on success makes later reports of the same kind skip sending.
                        retryCounts.put(result.getKind(), 3);
                    } else {
                        retries++;
                        retryCounts.put(result.getKind(), retries);
                        // The retry goes to the back of the single-thread queue, and its future is
                        // added to the list the caller already holds.
                        futures.addAll(submitAll(Collections.singletonList(result)));
                    }
                    return null;
                }
            };
            futures.add(executor.submit(task));
        }

        return futures;
    }

    /**
     * Blocks the calling thread for up to timeoutSeconds while waiting for the transport's
     * callback.
     */
    public final synchronized boolean sendReport(TaskResult result, final int retries) {

        final AtomicReference<ResultCode> response = new AtomicReference<>();
        final CountDownLatch signal = new CountDownLatch(1);
        // Only onError records a code and releases the latch, so the outcome, SUCCESS included,
        // arrives through onError.
        ApiRequest.Callback2 callback = new ApiRequest.Callback2() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
            }

            @Override
            public void onError(ResultCode reason) {
                response.set(reason);
                signal.countDown();
            }
        };

        transport.sendErrorReport(result, callback);

        boolean busy;
        try {
            // await returns false on timeout, so busy is true only when the callback arrived in
            // time.
            busy = signal.await(this.timeoutSeconds, TimeUnit.SECONDS);
            SydalioLogger.verbose("sendExceptionReportSynced timedOut: %b", !busy);
        } catch (InterruptedException e) {
            // An interrupt during the wait is rethrown unchecked, which ends the task.
            throw new RuntimeException(e);
        }

        // A timeout counts as a failure even if the callback arrives later.
        if (busy && ResultCode.SUCCESS == response.get()) {
            circuitBreaker.setFlag(true);
            failureCount.set(0);
            return true;

        } else {
            SydalioLogger.verbose("send exception report failed: %s", result.getKind());
            // For example, failures for three different kinds in a row reach 3 and switch the flag
            // off; one success in between resets the count to 0.
            int failures = failureCount.incrementAndGet();
            if (failures >= 3) {
                circuitBreaker.setFlag(false);
            }

            return false;
        }
    }

    public boolean isEnabled() {
        return circuitBreaker.getFlag();
    }
}
