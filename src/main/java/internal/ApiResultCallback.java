/*
 * Listener attached to a PendingResult that completes a TaskCompletionSource. On success it
 * fetches the result, runs it through the converter and sets the converted value as the task
 * result. On failure it sets an exception built from the status.
 */
package internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

import tasks.TaskCompletionSource;

/**
 * 请求结果回调,转成Task,以Task来处理结果
 */
final class ApiResultCallback implements PendingResult.StatusListener {
    //请求客户端
    final PendingResult client;
    //Task 的原始数据源
    final TaskCompletionSource taskSource;
    //转换结果
    final AppRuntime.ResultConverter converter;
    final LogTrail sink;

    ApiResultCallback(PendingResult client, TaskCompletionSource taskSource, AppRuntime.ResultConverter converter, LogTrail sink) {
        this.client = client;
        this.taskSource = taskSource;
        this.converter = converter;
        this.sink = sink;
    }

    @Override
    public final void onComplete(Status status) {
        if (status.isSuccess()) {
            // Awaits with a zero timeout, relying on the status listener being called only after
            // the result is ready.
            Result result = client.await(0L, TimeUnit.MILLISECONDS);
            Object converted = converter.convert(result);
            taskSource.setResult(converted);
        } else {
            // A status that has a resolution becomes a ResolvableApiException through
            // BlePresenter; otherwise it becomes a plain ApiException.
            taskSource.setException(BlePresenter.toApiException(status));
        }

    }
}
