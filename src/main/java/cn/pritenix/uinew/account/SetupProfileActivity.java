/*
 * Runs the profile setup screen, where the user types a name, picks a gender and can choose an
 * avatar before submitting. Tapping the avatar area asks for camera permissions and then opens a
 * bottom menu that starts either the gallery launcher or the camera launcher. The picked image
 * path is shown in the round image view and saved as that view's tag, and submitProfile later
 * reads the tag back. The presenter is bound in onCreate and detached in onDestroy, and in between
 * it calls back into showProgress, onNetError, showUserInfo and navigateNext.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.NdTakePhotoActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.MediaUtils;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.UserInfoModel;

import com.sydalio.android.SydalioHelper;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import account.flow.ProfileNamePresenter;
import account.flow.ProfileNameView;

import app.callback3.ResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetupProfileActivity
    extends NdTakePhotoActivity
    implements ProfileNameView {

  /**
   * Both launchers are final and are registered in the constructor, because the result API
   * requires registration before the activity reaches STARTED.
   */
  private final ActivityResultLauncher cameraLauncher;
  private final ActivityResultLauncher galleryLauncher;
  /**
   * The bound view fields are filled by SetupProfileActivity_ViewBinding and set back to null when
   * that binding unbinds.
   */
  @BindView(R.id.iv_avatar)
  RoundImageView ivAvatar;
  @BindView(R.id.tv_camera)
  FontsTextView tvCamera;
  @BindView(R.id.et_name)
  FontsEditText etName;
  @BindView(R.id.rg_gender)
  RadioGroup rgGender;
  private ProfileNamePresenter presenter;
  private BottomMenuBox bottomMenu;

  public SetupProfileActivity() {
    cameraLauncher = registerForActivityResult(new MediaUtils.CameraResultContract(), result -> onCameraResult(result));
    galleryLauncher = registerForActivityResult(new MediaUtils.GalleryResultContract(), result -> onGalleryResult(result));
  }

  /**
   * The photo source menu opens only after the permission request succeeds; a failure is left to
   * the callback's default handling.
   */
  private void requestTakePhotoPermission() {
    requestPermission(AppUtils.getCameraPermissions(), R.string.common_req_take_photos_permission,
                      new PermissionDialogFragment.PermissionCallback() {
                        @Override
                        public void onFailed(int requestCode, Object args) {
                          super.onFailed(requestCode, args);
                        }

                        @Override
                        public void onSucceeded(int requestCode, Object args) {
                          showPhotoSourceMenu();
                        }
                      });
  }

  /**
   * Collects the form values and hands them to the presenter, which decides what happens next,
   * such as navigateNext or an error callback.
   */
  private void submitProfile() {
    String name = etName.getText()
                        .toString()
                        .trim();
    // Any checked id other than rb_female, including -1 when nothing is checked, is sent as
    // "male".
    String gender = (rgGender.getCheckedRadioButtonId() == R.id.rb_female) ? "female" : "male";
    // The tag is set only by showAvatar, so an empty string means no image path has been picked
    // yet.
    String avatarPath = ivAvatar.getTag() == null ? "" : ivAvatar.getTag()
                                                                 .toString();
    presenter.saveProfileName(name, gender, avatarPath);
  }

  private void initPresenter() {
    presenter = new ProfileNamePresenter();
    presenter.bindView(this);
  }

  @Override
  public void showProgress(int messageId) {
    showAlertMsgDialog(messageId);
  }

  @Override
  public void onNetError() {
    showAlertMsgDialog(R.string.error_network_mistake);
  }

  @OnClick({R.id.vg_avatar, R.id.ibtn_left, R.id.btn_right})
  public void onViewClicked(View view) {
    int id = view.getId();
    // These two ids come from cn.pritenix.life.R, while vg_avatar comes from the app's own R, so
    // each branch must compare against the same R class the binding used.
    if (id == cn.pritenix.life.R.id.btn_right) {
      submitProfile();
    } else if (id == cn.pritenix.life.R.id.ibtn_left) {
      finish();
    } else if (id == R.id.vg_avatar) {
      requestTakePhotoPermission();
    }
  }

  @Override
  public void showUserInfo(UserInfoModel userInfo) {
    etName.setText(userInfo.getName());
  }

  @Override
  public void takeFail(TResult result, String msg) {
    super.takeFail(result, msg);
    showToast(msg);
  }

  /**
   * This only delegates to the base class, because the avatar is shown from the launcher callbacks
   * instead.
   */
  @Override
  public void takeSuccess(TResult result) {
    super.takeSuccess(result);
  }

  /**
   * The camera result supplies its thumbnail path, and a null result leaves the current avatar
   * unchanged.
   */
  private void onCameraResult(MediaUtils.CameraResultContract.CameraResult result) {
    if (result != null) {
      showAvatar(result.getThumbnailPath());
    }
  }

  private void onGalleryResult(MediaUtils.GalleryResultContract.GalleryResult result) {
    if (result != null) {
      showAvatar(result.getPath());
    }
  }

  /**
   * The menu box and its listener are built only once and then reused, while the two-item list is
   * rebuilt and set again on every call.
   */
  private void showPhotoSourceMenu() {
    if (bottomMenu == null) {
      bottomMenu = new BottomMenuBox(this);
      bottomMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
        @Override
        public void onResult(int code, BottomMenuBoxAdapter.BottomMenuItem source) {
          // Code 0 starts the gallery and code 1 starts the camera, in the same order the items
          // are added below, so reordering the items means changing these codes as well.
          if (code == 0) {
            galleryLauncher.launch(null);
          }
          if (code == 1) {
            cameraLauncher.launch(null);
          }
        }
      });
    }

    List<BottomMenuBoxAdapter.BottomMenuItem> menuItemList = new ArrayList<>();
    BottomMenuBoxAdapter.BottomMenuItem item;
    item = new BottomMenuBoxAdapter.BottomMenuItem();
    item.setTitleRes(R.string.layout_dialog_sel_photo_from_album);
    item.setGlyphRes(R.string.glyph_unicode_gallery);
    menuItemList.add(item);
    item = new BottomMenuBoxAdapter.BottomMenuItem();
    item.setTitleRes(R.string.layout_dialog_sel_photo_take_photo);
    item.setGlyphRes(R.string.glyph_unicode_camera);
    menuItemList.add(item);
    bottomMenu.setItems(menuItemList);
    bottomMenu.show();
  }

  /**
   * Empty or null paths are ignored, which leaves any earlier tag and image in place.
   */
  private void showAvatar(String imgPath) {
    if (TextUtils.isEmpty(imgPath)) {
      return;
    }
    // The tag is set before the existence check, so a path to a missing file is still submitted
    // even though no image is loaded.
    ivAvatar.setTag(imgPath);
    File file = new File(imgPath);
    if (file.exists()) {
      Callback listener = new Callback() {
        @Override
        public void onSuccess() {
          tvCamera.setVisibility(View.GONE);
        }

        @Override
        public void onError(Exception e) {
          tvCamera.setVisibility(View.VISIBLE);
        }
      };
      // The file is loaded offline and skips the memory cache, so picking a new image under the
      // same path shows the new content. The callback hides the camera hint after a successful
      // load and shows it again if the load fails.
      Picasso.get()
             .load(file)
             .noPlaceholder()
             .networkPolicy(NetworkPolicy.OFFLINE)
             .memoryPolicy(MemoryPolicy.NO_CACHE)
             .into(ivAvatar, listener);
    }

  }

  @Override
  public void navigateNext() {
    SetupBasicsActivity.startActivity(this);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Every resource lookup for this activity goes through the context wrapped by SydalioHelper.
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_setup_profile;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPresenter();
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // SydalioHelper sees each inflated view's name and attributes before the default view creation
    // runs.
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  @Override
  protected void onDestroy() {
    // The presenter is detached before super.onDestroy so that it stops calling back into a screen
    // that is being torn down.
    presenter.detachView();
    super.onDestroy();
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SetupProfileActivity.class);
    context.startActivity(intent);
  }

}
