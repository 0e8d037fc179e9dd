/*
 * Lets the user edit one BPM user slot, A or B: nickname, phone, portrait, and whether this slot
 * is the enabled one. The user data arrives serialized inside the "bundle" extra. Name and phone
 * can be filled from a picked contact, and a new portrait can be chosen or taken through the photo
 * base class. Completing either saves at once or, when a new portrait is pending, uploads it first
 * and saves from the upload callback. Saving hands the data to device sync, posts an event and
 * returns the data as the activity result.
 */
package cn.pritenix.uices.main.device.bpm.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.NdTakePhotoActivity;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.sync.SyncUtils;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.model.TResult;

import app.prefs2.FitnessPrefs;
import app.callback3.ResultListener;
import app.sync.DeviceSyncTask;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UnknownFormatConversionException;

public class EditBpmtUserActivity extends NdTakePhotoActivity {
    private static final String TAG = "TAG_BPM";
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.img_portrait)
    ImageView mImgPortrait;
    @BindView(R.id.edit_nickname)
    EditText mEdtNickname;
    @BindView(R.id.edit_phone)
    EditText mEdtPhone;

    @BindView(R.id.vg_bpm)
    ViewGroup vgBpm;
    @BindView(R.id.img_user_indicator)
    ImageView mImgUserIndicator;
    @BindView(R.id.tv_user_data)
    TextView mTvUserData;
    @BindView(R.id.toggle_wrapper_gf)
    FrameLayout toggleWrapperGf;
    @BindView(R.id.btn_toggle_gf)
    ToggleButton btnToggleGf;

    private BottomMenuBox mPortraitMenu;

    /**
     * Local path of the most recently picked portrait, kept until it is uploaded.
     */
    private String mAvatarPath;
    /**
     * True while no new portrait is pending: takeSuccess clears it and a successful upload sets it
     * again, and onBtnCompleted reads it to decide whether to upload before saving.
     */
    private boolean mPortraitUploaded = true;


    private EditUserBundle mUserBundle;

    /**
     * Fills nickname and phone from the contact URI the picker returned. A null intent changes
     * nothing, while a missing URI or an empty cursor sets both fields to empty strings.
     */
    private void loadContactInfo(Intent intent) {
        if (intent == null)
            return;

        String contactName = "";
        String phoneNumber = null;
        //La lista in cui saranno contenuti tutti i numeri, l'intero e'
        // composto da array con numero,tipo
        List phonesAndTypesList = new ArrayList();
        //Avviare la query
        Uri contactRow = intent.getData();
        Cursor contactCursor = null;
        if (contactRow != null) {
            // managedQuery leaves this cursor's lifetime to the activity; only the phone cursor
            // below is closed explicitly.
            contactCursor = this.managedQuery(contactRow, null, null, null, null);
        }
        if (contactCursor != null && contactCursor.moveToFirst()) {
            contactName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            String hasNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String number;
            String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phoneCursor = null;
            // Phone numbers are queried only when the contact reports having one, matching phone
            // rows by contact id.
            if ("1".equalsIgnoreCase(hasNumber)) {
                phoneCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            }
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    // Each entry is a pair of number and type as text, with a null number stored
                    // as an empty string.
                    phonesAndTypesList.add(new String[]{number == null ? "" : number, type + ""});
                }
                phoneCursor.close();
            }
        }
        // type 2 is a mobile number; a mobile number is preferred over any other
        String cellVal = "";
        String otherVal = "";
        Iterator it = phonesAndTypesList.iterator();
        // Both values keep the last non-empty number seen. Example: home "111" type 1, mobile
        // "222" type 2, work "333" type 3 gives cellVal "222" and otherVal "333", so "222" is
        // used. With no type 2 entry the last number, "333", is used.
        while (it.hasNext()) {
            String[] pt = (String[]) it.next();
            if (!TextUtils.isEmpty(pt[0])) {
                otherVal = pt[0];
                if ("2".equals(pt[1])) {
                    cellVal = otherVal;
                }
            }
        }
        phoneNumber = TextUtils.isEmpty(cellVal) ? otherVal : cellVal;
        mEdtNickname.setText(contactName);
        mEdtPhone.setText(phoneNumber);
    }


    /**
     * Wraps the user data under "KEY_DATA". Pass the result as the bundle argument of start or
     * startForResult, because bindUserData reads that key from the "bundle" extra.
     */
    public static Bundle createArguments(EditUserBundle bundle) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", bundle);
        return args;
    }

    /**
     * Can be called from the upload callbacks: the work is posted to the UI thread, where the wait
     * dialog is hidden even when there is no message to show. Nothing happens once the activity is
     * finishing.
     */
    private void showErrorToast(@Nullable String msg) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(EditBpmtUserActivity.this, msg);
                }
            }
        });
    }

    private void bindUserData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // start and startForResult always put a bundle, so only a missing KEY_DATA gives null, and
        // the screen then closes.
        EditUserBundle userBundle = (EditUserBundle) bundle.getSerializable("KEY_DATA");
        this.mUserBundle = userBundle;
        if (userBundle == null) {
            onBackPressed();
            return;
        }

        mTitleView.setTitle(userBundle.nickname);
        loadPortrait(userBundle.portraitUrl);

        mEdtNickname.setText(userBundle.nickname);
        mEdtPhone.setText(userBundle.phoneNum);

        String demo = "";
        // The title is formatted with the slot letter; if the pattern raises
        // UnknownFormatConversionException, the label stays empty instead of crashing.
        String unAskTitle = SydalioHelper.getString(this, R.string.fitness_edit_bpm_user_allow_title);
        // One per-device flag serves both slots. The toggle starts on for A when the flag is true
        // and on for B when it is false, so for a given device exactly one slot shows it on.
        boolean isBpmUsr = FitnessPrefs.isBpmUserEnabled(userBundle.deviceId);
        if (userBundle.isUserA()) {
            this.mImgUserIndicator.setImageResource(R.drawable.bpm_user_a_indicator);
            try {
                demo = String.format(unAskTitle, "a".toUpperCase());
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
            if (isBpmUsr) {
                btnToggleGf.toggleOn();
            }
        } else if (!userBundle.isUserA()) {
            this.mImgUserIndicator.setImageResource(R.drawable.bpm_user_b_indicator);
            try {
                demo = String.format(unAskTitle, "b".toUpperCase());
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
            if (!isBpmUsr) {
                btnToggleGf.toggleOn();
            }
        }
        mTvUserData.setText(demo);

        // A tap anywhere on the wrapper is forwarded to the toggle, so the whole row acts as the
        // switch.
        toggleWrapperGf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToggleGf.performClick();
            }
        });
        btnToggleGf.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Follows the same mapping as the initial state: switching on stores true for A
                // and false for B, and switching off does the reverse. Enabling one slot therefore
                // shows the other slot's toggle as off the next time it opens.
                String deviceId = mUserBundle.deviceId;
                if (on) {
                    if (userBundle
                            .isUserA()) {
                        FitnessPrefs.setBpmUserEnabled(deviceId, true);
                    } else {
                        FitnessPrefs.setBpmUserEnabled(deviceId, false);
                    }
                } else {
                    if (userBundle
                            .isUserA()) {
                        FitnessPrefs.setBpmUserEnabled(deviceId, false);
                    } else {
                        FitnessPrefs.setBpmUserEnabled(deviceId, true);
                    }
                }
            }
        });

    }


    /**
     * Posts the edited user on the event bus for other listeners, then returns it under "KEY_DATA"
     * with RESULT_OK and closes. The work is posted so it runs on the UI thread even when reached
     * from the upload callback.
     */
    private void finishWithResult() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // notify listener
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BpmDevice)
                        .setMsg("bpm_user")
                        .setData(EditBpmtUserActivity.this.mUserBundle));

                // set result
                final Intent result = new Intent();
                Bundle data = new Bundle();
                data.putSerializable("KEY_DATA", EditBpmtUserActivity.this.mUserBundle);
                result.putExtras(data);

                // The result must be set before onBackPressed finishes the activity, or the caller
                // receives no data.
                EditBpmtUserActivity.this.setResult(Activity.RESULT_OK, result);
                onBackPressed();
            }
        });
    }

    /**
     * Request code 1 ties the picker to the branch in onActivityResult that loads the contact; a
     * failure to launch the picker is shown as a toast.
     */
    private void pickContact() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            EditBpmtUserActivity.this.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(EditBpmtUserActivity.this, e.getLocalizedMessage());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; no result
     * comes back on this path.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, EditBpmtUserActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        context.startActivity(starter);
    }

    /**
     * Use this when the caller needs the edited data back; it arrives in the caller's
     * onActivityResult with the given request code.
     */
    public static void startForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent starter = new Intent(activity, EditBpmtUserActivity.class);
        starter.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edi_bpmt_user;
    }

    private void initHook() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled contact pick leaves both fields
        // unchanged; a loading error is shown as a toast.
        if (resultCode == Activity.RESULT_OK) {
            // 说明是选取联系人返回
            if (requestCode == 1) {
                try {
                    loadContactInfo(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(EditBpmtUserActivity.this, e.getMessage());
                }
            }
        }
    }

    @OnClick(R.id.btn_completed)
    void onBtnCompleted(View v) {
        // The trimmed texts are written into the shared bundle before the empty-name check, so
        // they remain there even when the check stops the save.
        EditUserBundle user = this.mUserBundle;
        String name = this.mEdtNickname.getText().toString().trim();
        user.nickname = name;

        String phone = this.mEdtPhone.getText().toString().trim();
        user.phoneNum = phone;


        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this, SydalioHelper.getString(this.getResources(), R.string.bpm_user_nickname_empty_tip));
            return;
        }


        // Without a new portrait the data is saved at once; otherwise the upload runs first and
        // saving continues from onAvatarUploaded.
        if (mPortraitUploaded) {
            saveAndFinish(true, user);
        } else {
            uploadAvatar(this.mAvatarPath);
        }
    }

    @OnClick(R.id.btn_edit_portrait)
    void onBtnEditPortrait(View v) {

        // The menu and its listener are built once; the two items are rebuilt and set again on
        // every tap.
        if (mPortraitMenu == null) {
            mPortraitMenu = new BottomMenuBox(this);
            mPortraitMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int id, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Both choices request the same 300 by 300 size and file name; only the first
                    // argument differs.
                    if (id == 0) {
                        // select picture
                        pickPicture(1, 300, 300, "bpm_user.jpg", true, true);
                    } else if (id == 1) {
                        // take photo
                        pickPicture(2, 300, 300, "bpm_user.jpg", true, true);
                    }
                }
            });
        }

        List<BottomMenuBoxAdapter.BottomMenuItem> items = new ArrayList<>();

        BottomMenuBoxAdapter.BottomMenuItem item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setTitleRes(R.string.layout_dialog_sel_photo_from_album);
        item.setGlyphRes(R.string.glyph_unicode_gallery);
        items.add(item);

        item = new BottomMenuBoxAdapter.BottomMenuItem();
        item.setTitleRes(R.string.layout_dialog_sel_photo_take_photo);
        item.setGlyphRes(R.string.glyph_unicode_camera);
        items.add(item);

        mPortraitMenu.setItems(items);
        mPortraitMenu.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before bindUserData, which writes to them.
        ButterKnife.bind(this);

        initHook();
        bindUserData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Every view inflated for this activity is passed to the helper first; attachBaseContext
        // wraps the context with the same helper.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(R.id.common_nav_back)
    void onNavBack(View v) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied permission counts as a refusal; an empty result array leaves allowed
        // true.
        boolean allowed = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allowed = false;
                break;
            }
        }

        // Request code 1 is the contacts permission, and granting it opens the contact picker.
        switch (requestCode) {
            case 1:
                if (allowed) {
                    pickContact();
                } else {
                    ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.bpm_read_contacts_permission_tip));
                }
                break;
        }
    }

    @OnClick(R.id.btn_select_contacts)
    void onSelectContacts(View v) {

    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // Cancel and failure are only logged; the shown portrait and the pending-upload state stay
        // as they were.
        ToastUtils.logVerbose(TAG, "EditBpmtUserActivity#takeCancel()");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.logVerboseFormat(TAG, "EditBpmtUserActivity#takeFail().result=%s, msg=%s", result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getCompressPath();
        path = "file://" + path;
        loadPortrait(path);
        mPortraitUploaded = false;
        mAvatarPath = result.getImage().getCompressPath();
    }

    private void uploadAvatar(String path) {
        // The callbacks drive the save: start shows the wait dialog, failure or a network error
        // hides it and shows a message, and success records the URL and continues to saving.
        NoerdenTransferUtils.getInstance().upload(path, NoerdenTransferUtils.TransferType.AVATAR, new NoerdenTransferUtils.TransferCallback() {
            @Override
            protected void onFailure(String filename, String message) {
                showErrorToast(message);
            }

            @Override
            protected void onNetError() {
                showErrorToast(SydalioHelper.getString(EditBpmtUserActivity.this.getResources(), R.string.error_network_mistake));
            }

            @Override
            protected void onProgress(String filename, float rate) {
            }

            @Override
            protected void onStart() {
                showLoading();
            }

            @Override
            protected void onSuccess(String filename, String url) {
                // Marked as uploaded before saving, so a later completion does not upload the same
                // image again.
                mPortraitUploaded = true;
                onAvatarUploaded(url);
            }
        });
    }


    /**
     * Shows the wait dialog on the UI thread and does nothing once finishing; showErrorToast hides
     * the same dialog.
     */
    private void showLoading() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWaitDialog();
            }
        });
    }

    private void loadPortrait(String url) {
        ImageLoader.loadUrlNoCache(url, this.mImgPortrait);
    }

    private void onAvatarUploaded(String url) {
        EditUserBundle user = this.mUserBundle;
        // The uploaded URL replaces the old portrait URL in the data that is then synced and
        // returned.
        user.portraitUrl = url;

        saveAndFinish(false, user);
    }

    private void saveAndFinish(boolean loading, EditUserBundle user) {
        // Hands the user to the device sync task, requests a device sync, then finishes with the
        // result; the order means sync starts before the screen closes.
        DeviceSyncTask.getInstance().updateBpmUserInfo(user);
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);
        finishWithResult();
    }
}
