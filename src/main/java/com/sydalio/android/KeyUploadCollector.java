/*
 * Gathers the keys reported missing while uploading is allowed and sends them, without duplicates,
 * as one upload request on flush. init starts a fresh set, reportMissing adds to it, and flush
 * builds the URL from path or from the settings prefix plus the bundle version. The request's
 * outcome reaches the flush callback as a result code, and the set is emptied once the client has
 * accepted the request.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import com.sydalio.android.ApiResponse;
import app.content.UploadRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/// Collects used keys and uploads them to a given endpoint when requests are sent
public class KeyUploadCollector implements TranslationListener {

    /**
     * Being a set, a key reported several times is uploaded once; init replaces it and a completed
     * hand-off clears it.
     */
    public Set<String> keys = new HashSet<>();
    public final AppConfig settings;
    public final AppRuntime config;
    public final WebService client;
    public final String path;

    public KeyUploadCollector(
            String path,
            AppConfig settings,
            AppRuntime config,
            WebService client) {
        this.path = path;
        this.settings = settings;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void reportMissing(
            String language,
            String key,
            String value) {
        // Nothing is recorded while uploads are off, so flush then reports NO_REQUEST_SENT.
        if (!canUpload()) {
            return;
        }
        keys.add(key);
    }

    @Override
    public void onStringAttributeLoaded(
            final Context context,
            final String languageCode,
            final String scope,
            final String json,
            final String scopeMetaData,
            final String screenName,
            final String baseToMergeLanguageCode,
            final String baseToMergeName,
            final Integer numOfPlurals,
            final Resources resource) {
    }

    @Override
    public void onPluralsLoaded(
            final Context context,
            final String metaDataLanguageCode,
            final String scope,
            final String scopeMetaData,
            final String tagName,
            final String metaDataTagName,
            final Integer numOfPlurals,
            final String screenName,
            final Integer numOfTaggedStrings,
            final Resources resource) {
    }

    @Override
    public void onStringResourceLoaded(
            final Context context,
            final String metaDataLanguageCode,
            final String scope,
            final String scopeMetaData,
            final String branchName,
            final String metaDataBranchName,
            final Integer numOfPlurals,
            final Resources resource) {
    }

    @Override
    public void init(
            Map<String, String> allMetaData,
            Map<String, String> valueMetaData) {
        // Replaces the set, dropping any keys not yet flushed.
        keys = new HashSet<>();
    }

    @Override
    public void flush(final FlushCallback flushCallback) {
        if (keys.size() == 0) {
            flushCallback.onComplete(ResultCode.NO_REQUEST_SENT);
            return;
        }

        String url = path;

        // Without a path the URL is the prefix with AppRuntime.bundleVersion appended, e.g. prefix
        // P and version V give PV; a missing prefix ends the flush with NO_REQUEST_SENT.
        if (url == null) {
            url = settings.getTagLocalStringsPrefix();
            if (url == null) {
                flushCallback.onComplete(ResultCode.NO_REQUEST_SENT);
                return;
            }

            url = String.format("%s%s", url, AppRuntime.bundleVersion);
        }

        // The keys are copied into a new list, independent of the set cleared below.
        final ApiRequest uploadRequest = new UploadRequest(url, new ArrayList<String>(keys), new DeviceInfo(config));
        uploadRequest.callback = new ApiRequest.Callback2() {
            @Override
            public void onResponse(ApiResponse response) {

            }

            @Override
            public void onError(ResultCode err) {
                flushCallback.onComplete(err);
            }
        };
        try {
            client.execute2(uploadRequest);
        } catch (DatabaseNotInitialisedException | HandConfig databaseNotInitialisedException) {
            SydalioLogger.error(databaseNotInitialisedException.getMessage());
            return;
        }
        // Runs only after execute2 returns, so keys are kept when it throws.
        keys.clear();
    }

    /**
     * && binds tighter than ||, so a path alone allows uploads; otherwise a debugger must be
     * attached and the prefix non-blank, e.g. a prefix of two spaces trims to length 0 and gives
     * false.
     */
    public final boolean canUpload() {
        return
                path != null ||
                config.isDebuggerAttached() &&
                settings.getTagLocalStringsPrefix() != null &&
                settings.getTagLocalStringsPrefix().trim().length() > 0;
    }
}
