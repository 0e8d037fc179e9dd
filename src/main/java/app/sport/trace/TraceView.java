/*
 * Contract that combines lifecycle callbacks, recording control, camera refresh and access to the
 * recorded trace data; TraceLocationPresenter implements it.
 */
package app.sport.trace;

import android.os.Bundle;

import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.DataHelper;

public interface TraceView {
    void onCreate(Bundle savedInstanceState);
    void onResume();
    void onPause();
    void startRecording();
    void pauseRecording();
    void resumeRecording();
    void stopRecording();

    void refreshLocation();
    DataHelper getData();
    void onStop();
    void onSaveInstanceState(Bundle outState);
}
