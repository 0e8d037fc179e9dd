/*
 * Drives one scale reading over Bluetooth. The start button begins a HealSearcher scan; the first
 * batch of results picks a device, and the search is stopped before a BleConnector is created and
 * connected. When notifications open, a command built from the kilogram unit code is written. Each
 * incoming packet is turned into hex, trimmed, and handed to ScaleRecordParser according to its
 * prefix, and a parsed record closes the connection. The searcher, the current connector and the
 * last result are shared across these callbacks.
 */
package cn.pritenix.uices.main.test;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.protocol.scale.helper.Units;

import com.sydalio.android.SydalioHelper;
import com.lefu.bluetooth.library.search.SearchResult;

import app.ble2.BleConnector;
import app.bluetooth.search.BluetoothSearcher;
import app.bluetooth.search.HealSearcher;
import app.scale2.HexUtils;
import app.scale2.ScaleRecordParser;
import app.util.DebugLog;

import java.util.List;

/**
 * Registers itself as the connector's callback; the connect, fail and disconnect hooks are empty,
 * so only notify-open and data events move the flow forward.
 */
public class TestScaleActivity extends AppCompatActivity implements BleConnector.ConnectionCallback {
    /**
     * Runtime simple class name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    private HealSearcher mScaleDeviceSearch;
    /**
     * Replaced on every connection, so parseData and onOpenNotifySuccess act on the newest
     * connector.
     */
    private BleConnector mScaleDevice;
    private SearchResult mSearchResult;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scale);
        // Wires btn_start and btn_stop to onClick through the binding class; init then creates the
        // searcher those clicks use.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Both buttons share one handler and are told apart by view id.
     */
    @OnClick({R.id.btn_start, R.id.btn_stop})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_start) {
            clickStart();
        } else if (id == R.id.btn_stop) {
            clickStop();
        }
    }

    private void clickStart() {
        mScaleDeviceSearch.startSearch();
    }

    private void clickStop() {
        mScaleDeviceSearch.stopSearch();
    }

    private void connectScale(SearchResult searchResult) {
        // The old connector's callback is removed before it disconnects, so its disconnect events
        // no longer reach this activity while the new one is set up.
        if(mScaleDevice != null) {
            mScaleDevice.removeCallback(this);
            mScaleDevice.disconnect();
        }
        mScaleDevice = new BleConnector(searchResult);
        mScaleDevice.addCallback(this, this);
        mScaleDevice.connect();
    }

    private void init() {
        mScaleDeviceSearch = new HealSearcher();
        mScaleDeviceSearch.setListener(new BluetoothSearcher.SearchListenerAdapter() {
            @Override
            public void onSearchResult(List<SearchResult> results) {
                // Only the first result of a batch is used, and searching stops so that later
                // batches don't trigger another connection.
                mSearchResult = results.get(0);
                mScaleDeviceSearch.stopSearch();
                connectScale(mSearchResult);
            }
        });
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReadData(byte[] value) {
        parseData(value);
    }

    private void parseData(byte[] value) {
        DebugLog.logError(TAG, "=====读取到数据了=====");
        String data = HexUtils.bytesToHex(value);

        //40截取到22
        String substring = data;
        // Example: a 40-character hex string keeps characters 0 to 21, so 22 characters reach the
        // parser; a string of any other length passes through whole.
        if(data != null && data.length() == 40) {
            substring = data.substring(0, 22);
            DebugLog.logError(TAG, "=====sub后的："+ substring);
        }

        DebugLog.logError(TAG, "接收到处理后的数据" + substring);

        Records records = null;
        // Strings of 10 characters or fewer are ignored. The leading "cf" or "0306" picks the
        // parser, and any other prefix leaves records null.
        if (!TextUtils.isEmpty(substring) && substring.length() > 10) {
            if (substring.startsWith("cf")) {
                // Both parsers get the same literal arguments; the basic one takes the first as a
                // float, the extended one as a double.
                records = ScaleRecordParser.getInstance().parseRecord(substring, 170.0F, 1, 26, 0);
            } else if (substring.startsWith("0306")) {
                records = ScaleRecordParser.getInstance().parseExtendedRecord(substring, 170.0, 1, 26, 0);
            }

            if(records != null) {
                // One parsed record is enough, so the connection is closed right away.
                mScaleDevice.disconnect();

                DebugLog.logError(TAG, "=====records："+ records.toString());
            }
        }

    }

    @Override
    public void onOpenNotifySuccess() {

        DebugLog.logError(TAG, "=====开始写入数据=====");
        // The command string from the parser is converted to bytes and written as soon as
        // notifications are on, so any reply arrives through onReadData.
        String command = ScaleRecordParser.getInstance().buildCommand(Units.UNIT_KG.getCode(), "01");
        byte[] bytes = HexUtils.hexToBytes(command);
        mScaleDevice.writeData(bytes);

    }
}
