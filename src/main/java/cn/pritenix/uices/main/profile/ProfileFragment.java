/*
 * Shows the profile screen's nickname, portrait and background. Cached values from the preferences
 * load first, and the server's profile data then replaces and re-saves them. A new background
 * photo is copied to a fixed file in the pictures directory and uploaded. The resulting url is
 * then sent to the server through BackgroundUploadCallback, and its success runnable calls
 * applyBackground to save the url and show the local file. The loading dialog opens when the
 * upload starts and closes in showMessageAndRefresh or in the success runnable.
 */
package cn.pritenix.uices.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.TakePhotoBaseFragment;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.view.scrollview.ShadowScrollView;
import cn.pritenix.request.TabRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.ProfileTabResponse;
import cn.pritenix.uices.main.profile.info.InfoActivity;
import cn.pritenix.uices.main.profile.info.ZoomPortraitActivity;
import cn.pritenix.uinew.main.profile.settings.AllSettingsActivity;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.util.StoragePaths;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

@Deprecated
public class ProfileFragment extends TakePhotoBaseFragment {

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView _tv_nick;
    @BindView(R.id.img_profile_bg)
    ImageView mImgProfileBg;
    @BindView(R.id.img_anim_bg)
    ImageView mImgAnimBg;
    @BindView(R.id.img_anim_head)
    ImageView mImgAnimHead;
    @BindView(R.id.vg_fitness)
    View vgFitness;

    /**
     * scroll view
     */
    @BindView(R.id.scroll_view)
    ShadowScrollView scrollView;

    /**
     * shadow effect for top
     */
    @BindView(R.id.shadow_top)
    CustomShadowView shadowTop;

    /**
     * shadow effect for bottom
     */
    @BindView(R.id.shadow_bottom)
    CustomShadowView shadowBottom;

    Unbinder unbinder;
    @BindView(R.id.riv_head)
    RoundImageView _riv_head;


    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached values show at once; loadProfileData then replaces them when the server answers.
        initViews();
        loadProfileData();
    }

    private void loadProfileData() {
        // Start, network-error and failure are all empty, so on any error the cached values simply
        // stay on screen.
        TabRequest.getProfileTabData(AccountPrefs.getAccountId(), new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.logInfoFormat(TAG, "getProfileData#value=%s", data);
                // Parsing runs on the callback's thread; only the view updates are posted to the
                // UI thread.
                final ProfileTabResponse response = TabParse.parseProfileTabResponse(data);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyProfileResponse(response);
                    }
                });
            }
        });
    }

    private void initViews() {
        scrollView.setShadowTopBottom(shadowTop, shadowBottom);

        String accountId = AccountPrefs.getAccountId();

        // The cached background and portrait urls are read per account id, so another account's
        // images are not shown.
        String background = UserInfoPrefs.getMineWallpaperUri(accountId);
        loadBackground(background);

        String portrait = UserInfoPrefs.getHeaderImgUrlCompat(accountId);
        loadPortrait(portrait);

        _tv_nick.setText(UserInfoPrefs.getName());

        // The fitness section is shown only when the health connect helper reports that the
        // feature is available.
        if (HealthConnectHelper.getInstance().isRationaleAvailable()) {
            vgFitness.setVisibility(View.VISIBLE);
        } else {
            vgFitness.setVisibility(View.GONE);
        }
    }

    private void loadBackground(String background) {
        // Skips empty urls and a null view, for example after the views have been unbound; the tag
        // is set only when a load is started.
        if (!TextUtils.isEmpty(background) && mImgProfileBg != null) {
            Picasso.get()
                    .load(background)
                    .placeholder(R.drawable.bg_my_default)
                    .into(mImgProfileBg);
            // The url is stored as the view tag because openPortraitZoom reads it from there.
            mImgProfileBg.setTag(background);
        }
    }

    private void loadPortrait(String url) {
        ToastUtils.logInfoFormat(TAG, "loadPortrait()#uri=%s", url);
        // Same guard as loadBackground; a failed load falls back to the default head icon.
        if (!TextUtils.isEmpty(url) && _riv_head != null) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(_riv_head);
            _riv_head.setTag(url);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 88 triggers the refresh; any other result leaves the screen as it is.
        if (resultCode == 88) {
            refreshFromUser();
            loadProfileData();
        }
    }

    /**
     * Reads the portrait url and name from the stored user info, saves the url under the current
     * account and shows both.
     */
    private void refreshFromUser() {
        String accountId = AccountPrefs.getAccountId();
        UserInfoModel userModel = UserInfoPrefs.getUserInfo();

        //refresh portrait
        String headerImgUrlCompat = userModel.getHeader_img_url();
        UserInfoPrefs.saveUserHeadPortraitUri(accountId, headerImgUrlCompat);
        loadPortrait(headerImgUrlCompat);

        //refresh nick
        _tv_nick.setText(userModel.getName());
    }


    private void applyProfileResponse(ProfileTabResponse value) {
        // A null response, for example from a reply that could not be parsed, leaves the cached
        // values in place.
        if (value == null)
            return;

        String accountId = AccountPrefs.getAccountId();

        String portraitUri = value.getHeader_img_url();
        // The returned url is saved even when empty; loadPortrait then skips it, so the old image
        // stays while the stored value is empty.
        UserInfoPrefs.saveUserHeadPortraitUri(accountId, portraitUri);
        loadPortrait(portraitUri);

        if (_tv_nick != null) {
            _tv_nick.setText(value.getName());
        }

        // The background is handled the same way: saved first, then loaded only if it is not
        // empty.
        UserInfoPrefs.saveMineWallpaperUri(accountId, value.getBackground_img_url());
        loadBackground(value.getBackground_img_url());
    }

    /*
            open Portrait And Zoom Portrait
     */
    private void openPortraitZoom(View srcView, View viewToAnimation) {
        // Nothing happens when the view has no tag, for example when no background url was ever
        // loaded.
        if (srcView.getTag() == null)
            return;
        startPortraitZoom((String) srcView.getTag(), viewToAnimation);
    }

    private void startPortraitZoom(String portrait, View viewToAnimation) {
        try {
            Intent intent = new Intent(getContext(), ZoomPortraitActivity.class);
            // The zoom screen gets the image url and a transition marker; the animated view shares
            // the name "shareTransition" with it.
            intent.putExtra("transition", "share");
            intent.putExtra("url", portrait);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), viewToAnimation, "shareTransition");
            startActivity(intent, options.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the three ids checked below lead to an action; clicks on any other listed view are
     * ignored.
     */
    @OnClick({2131297456, 2131297162, 2131297186, 2131297187, 2131298196})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_my_info) {
            InfoActivity.startForResult(ProfileFragment.this);
        } else if (id == R.id.ll_setting) {
            AllSettingsActivity.startActivity(activity);
        } else if (id == R.id.riv_head) {
            openPortraitZoom(_riv_head, mImgAnimHead);
        }
    }

    @OnClick(R.id.tv_change_bg)
    void onBtnChangeBgPicture(View view) {
        // The change-background button opens the zoom view of the current background, using the
        // url in its tag.
        openPortraitZoom(mImgProfileBg, mImgAnimBg);
    }

    private static final String TAG = "ProfileFragment";

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.logDebugFormat("TAG", "takeFail=%s", msg);
        showToast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        try {
            // The copy always goes to the same profile_bg.jpg, so each new background overwrites
            // the last one.
            File file = new File(StoragePaths.getPicturesDir(), "profile_bg.jpg");
            File fileFrom = new File(result.getImage().getCompressPath());
            FileUtils.copyFile(fileFrom, file);
            // The compressed source is deleted only after a successful copy; an IOException skips
            // both the delete and the upload.
            FileUtils.deleteQuietly(fileFrom);

            uploadBackground(file.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
                  upload Background
     */
    private void uploadBackground(final String localPath) {
        NoerdenTransferUtils.getInstance().upload(localPath, NoerdenTransferUtils.TransferType.BACKGROUND, new NoerdenTransferUtils.TransferCallback() {
            @Override
            protected void onStart() {
                // The loading dialog opened here is closed either by showMessageAndRefresh or by
                // the success runnable.
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(String url, String etag) {
                // A successful transfer only yields a url; the profile is not changed until the
                // server accepts it in updateBackground.
                updateBackground(url, localPath);
            }

            @Override
            protected void onProgress(String id, float percent) {

            }

            @Override
            protected void onFailure(String id, final String msg) {
                // Failures are posted to the UI thread because they show a toast and close the
                // dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageAndRefresh(msg);
                    }
                });

            }

            @Override
            protected void onNetError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageAndRefresh(SydalioHelper.getString(ProfileFragment.this, R.string.error_network_mistake));
                    }
                });
            }
        });

    }

    /*
                    update Background
     */
    private void updateBackground(final String url, final String localPath) {
        // The local path travels with the callback so the image can be shown from disk without
        // downloading it again.
        TabRequest.updateBackgroundImg(AccountPrefs.getAccountId(), url, new BackgroundUploadCallback(this, url, localPath));
    }

    /**
     * Shared by every failure path: it shows the message and closes the loading dialog.
     */
    final void showMessageAndRefresh(String msg) {
        showToast(msg);
        dismissLoadingDialog();
    }

    /*
    apply background
     */
    final void applyBackground(final String url, final String localPath) {
        // modify value in local
        UserInfoPrefs.saveMineWallpaperUri(AccountPrefs.getAccountId(), url);

        // The url is saved even when there is no local path; the image on screen changes only when
        // a local file exists.
        if (!TextUtils.isEmpty(localPath)) {
            String localBackgroundPath = "file://" + localPath;
            // NO_CACHE is needed because the file name never changes, so a cached copy would keep
            // showing the previous background.
            Picasso.get()
                    .load(localBackgroundPath)
                    .noPlaceholder()
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(mImgProfileBg);
            mImgProfileBg.setTag(localBackgroundPath);

            // Registers the new file with the media scanner so it can be found as a picture.
            AppUtils.scanMediaFile(getContext(), new File(localPath));
        }
    }

}
