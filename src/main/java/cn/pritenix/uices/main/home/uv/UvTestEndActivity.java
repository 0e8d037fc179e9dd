/*
 * Shows a finished UV measurement passed in the starting intent and records it. On first creation
 * it stores the reading as the device's last value, inserts it into the local database and starts
 * an upload for the current device. The upload's success, failure and network-error outcomes each
 * post a Uv message event, while an empty result posts nothing. The left title button and the
 * complete button close the screen, and the right button shows a share toast.
 */
package cn.pritenix.uices.main.home.uv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.UvEntity;
import cn.pritenix.storage.network.UvUploadTask;

import app.callback3.SyncListener;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;

import org.greenrobot.eventbus.EventBus;

public class UvTestEndActivity extends BaseActivity {

    @BindView(R.ViewId.tv_uv)
    TextView _tv_uv;
    @BindView(R.ViewId.tv_time)
    TextView _tv_time;

    private UvEntity uvEntity;
    private UvUploadTask uvUploader;
    /**
     * True when onCreate received saved state, meaning the activity was recreated and the reading
     * was already saved.
     */
    private boolean recreated;


    public static void startActivity(Context context, UvEntity uvEntity) {
        Intent intent = new Intent(context, UvTestEndActivity.class);
        // The entity travels as a Serializable extra under this key; handleIntent reads it back
        // with the same key.
        intent.putExtra("extra_key_uv_model", uvEntity);
        context.startActivity(intent);
    }

    private void handleIntent() {
        // Runs on every onCreate, but the record is saved only on the first creation with this
        // intent, not when the activity is recreated from saved state.
        uvEntity = (UvEntity) getIntent().getSerializableExtra("extra_key_uv_model");
        if (!recreated) {
            saveUvRecord(uvEntity);
        }

    }

    /**
     * 保存测量到得紫外线数据
     */
    private void saveUvRecord(UvEntity uvEntity) {
        DeviceEntity currentDevice = DevicePrefs.getCurrentDevice();
        // Without a current device the reading is not stored, inserted or uploaded, but the screen
        // still displays it.
        if (currentDevice == null) {
            return;
        }
        String currentDid = currentDevice.getDevice_id();
        DataPrefs.setLastUv(currentDid, uvEntity);
        DBService.getInstance().insertUv(uvEntity);
        uvUploader = new UvUploadTask();
        // Every outcome except empty posts the same Uv event, so subscribers hear of the new
        // reading whether or not the upload succeeded.
        uvUploader.setListener(new SyncListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new MessageEvent(
                        MessageEvent.MessageEventType.Uv));
            }

            @Override
            public void onNetError() {
                EventBus.getDefault().post(new MessageEvent(
                        MessageEvent.MessageEventType.Uv));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().post(new MessageEvent(
                        MessageEvent.MessageEventType.Uv));
            }

            @Override
            public void onEmpty() {

            }
        });
        uvUploader.upload(currentDid);

    }


    /**
     * 显示测量结果
     */
    private void showUvResult() {
        // Both values are shown exactly as held on the entity, with no formatting.
        _tv_uv.setText(uvEntity.getUv());
        _tv_time.setText(uvEntity.getMeasure_time());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_test_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be set before handleIntent, which reads it to decide whether to save.
        recreated = savedInstanceState != null;
        handleIntent();
        // Runs after handleIntent so uvEntity is assigned before the text views read it.
        showUvResult();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.ibtn_right, R.ViewId.btn_uv_test_complete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                showToast(
                        com.sydalio.android.SydalioHelper.getString(this, R.string.share));
                break;
            case R.ViewId.btn_uv_test_complete:
                finish();
                break;
            default:
                break;
        }
    }
}
