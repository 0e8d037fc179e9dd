/*
 * Runs two checks when a view is attached. It throws at once if the configured base URL is neither
 * of two fixed addresses; otherwise it asks the server for its current time. If that time differs
 * from the device clock by more than five minutes, a progress message is shown on the main thread,
 * provided a view is still attached. Failed requests and network errors are ignored.
 */
package timecheck;

import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.base.Presenter;
import cn.pritenix.request.SettingRequest;
import cn.pritenix.request.parse.SettingParse;

import app.http.HandConfig;
import app.http.HttpCallback;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;

import java.util.Date;

public class TimeCheckPresenter implements Presenter {

    private TimeCheckView view;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(BaseView2 baseView) {
        this.view = (TimeCheckView) baseView;
        // The environment check comes first, so a wrong URL throws before any time request is
        // made.
        checkEnvironment();
        checkServerTime();
    }

    // Refuses to run against any server other than the production one.
    private void checkEnvironment() {
        boolean isReleaseEnvironment = "https://mobile.app-server.example/".equals(HandConfig.baseUrl);
        boolean isServerReleaseEnvironment = "https://mobile.service.example/".equals(HandConfig.baseUrl);
        if (isReleaseEnvironment || isServerReleaseEnvironment) return;
        String msg = String.format("Ah..Ah...! Env is ERROR!. debug=%b, server_url=%s", Boolean.FALSE, HandConfig.baseUrl);
        throw new RuntimeException(msg);
    }

    // The device clock may differ from the server clock by at most five minutes.
    private boolean isTimeAccurate(String currentTimeGmt) {
        // A missing time string counts as accurate, so it never triggers the warning.
        if (TextUtils.isEmpty(currentTimeGmt)) return true;
        Date serverTime = DateHelper.parseGmtDateTime(currentTimeGmt);
        Date clientTime = new Date();
        long millisSeconds = serverTime.getTime() - clientTime.getTime();
        // For example, a server time of 12:04:00 against a device time of 12:00:00 differs by
        // 240000 ms, within the 300000 ms limit, so no warning is shown.
        return Math.abs(millisSeconds) <= 5 * 60 * 1000L;
    }

    private void checkServerTime() {
        SettingRequest.getCurrentTime(new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String data) {
                String serverTimeGmt = SettingParse.parseCurrentTimeResponse(data);
                if (isTimeAccurate(serverTimeGmt)) return;
                // UI work is posted to the main thread, and the view may have been detached by
                // then, so it is checked inside the runnable.
                HandlerUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logInfo("提示用户本地时间不准确");
                        if (view != null) {
                            view.showProgress(R.string.check_time_error_1);
                        }
                    }
                });
            }

            @Override
            public void onNetError() {
            }
        });
    }


}
