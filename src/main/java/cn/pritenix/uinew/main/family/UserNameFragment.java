/*
 * First step of the add-user flow. It collects a name and an optional avatar, saves both into the
 * AppUserHelper user info and navigates to the birthday screen. Tapping the avatar area asks for
 * camera permissions and then shows a bottom menu offering the album or the camera. Each choice
 * launches an activity-result contract; the resulting path is shown in the avatar with Picasso and
 * kept as the avatar view's tag. The right button stays disabled until the trimmed name is
 * non-blank, and the back button asks for confirmation before leaving to MainActivity.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentUserNameBinding;
import cn.pritenix.base.BaseVBPermissionFragment;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.MediaUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.uices.main.MainActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callback3.ResultListener;

import app.ui.dialog2.DialogUtils;

public class UserNameFragment extends BaseVBPermissionFragment<FragmentUserNameBinding> {
    /**
     * Registered as field initializers because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; launching them later from the menu is then allowed.
     */
    private final ActivityResultLauncher<Void> cameraLauncher = registerForActivityResult(new MediaUtils.CameraResultContract(),
            new ActivityResultCallback<MediaUtils.CameraResultContract.CameraResult>() {
        @Override
        public void onActivityResult(MediaUtils.CameraResultContract.CameraResult result) {
            onCameraResult(result);
        }
    });
    private final ActivityResultLauncher<Void> galleryLauncher = registerForActivityResult(new MediaUtils.GalleryResultContract(),
            new ActivityResultCallback<MediaUtils.GalleryResultContract.GalleryResult>() {
        @Override
        public void onActivityResult(MediaUtils.GalleryResultContract.GalleryResult result) {
            onGalleryResult(result);
        }
    });
    private AppUserHelper userHolder;
    private NavController navController;
    /**
     * Created on first use and reused; its item list is rebuilt each time it is shown.
     */
    private BottomMenuBox photoMenu;

    @Override
    protected FragmentUserNameBinding createBinding(@NonNull View rootView) {
        return FragmentUserNameBinding.bind(rootView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_name;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        userHolder = AppUserHelper.getInstance();
        binding.title.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving discards the answers gathered so far, so the user confirms first;
                // confirming opens MainActivity and finishes the host activity.
                DialogUtils.createRedAlertFromRes(
                        requireActivity(),
                        R.string.are_you_sure_cancel,
                        R.string.data_will_be_lost,
                        R.string.btn_yes,
                        R.string.cancel,
                        new Alert.AlertCallback() {
                            @Override
                            public void onPositiveClick() {
                                MainActivity.startActivity(requireActivity());
                                requireActivity().finish();
                            }
                        }
                ).show();
            }
        });
        binding.title.setBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userHolder.getUserInfo().setName(binding.nameEdit.getText().toString().trim());
                // The tag holds the path of the last picked image; when no image has been picked
                // it is null and the header image path is left as it was.
                Object tag = binding.avatar.getTag();
                if (tag != null) {
                    userHolder.getUserInfo().setHeader_img_path(tag.toString());
                }
                // Navigation happens only while this screen is current, so a repeated tap after
                // the move is ignored.
                if (navController.getCurrentDestination() != null &&
                        navController.getCurrentDestination().getId() == R.id.navigation_user_name) {
                    navController.navigate(R.id.action_navigation_user_name_to_navigation_user_birthday);
                }
            }
        });

        binding.title.setBtnRightEnable(false);
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only text trims to empty and keeps the right button disabled.
                Editable text = binding.nameEdit.getText();
                Objects.requireNonNull(text);
                String email = text.toString().trim();
                binding.title.setBtnRightEnable(!TextUtils.isEmpty(email));
            }
        });
        binding.avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPermission();
            }
        });
    }

    /**
     * The picker is shown only once the camera permissions are granted; a refusal is left to the
     * callback's default handling.
     */
    private void requestCameraPermission() {
        requestPermissionWithResId(AppUtils.getCameraPermissions(),
                R.string.common_req_take_photos_permission,
                new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onFailed(int requestCode, Object object) {
                        super.onFailed(requestCode, object);
                    }

                    @Override
                    public void onSucceeded(int requestCode, Object object) {
                        showImagePicker();
                    }
                });
    }

    private void onCameraResult(MediaUtils.CameraResultContract.CameraResult result) {
        // A null result leaves the avatar and its tag unchanged; for the camera, the thumbnail
        // path is what gets displayed.
        if (result != null) {
            loadHeaderImage(result.getThumbnailPath());
        }
    }

    private void onGalleryResult(MediaUtils.GalleryResultContract.GalleryResult result) {
        if (result != null) {
            loadHeaderImage(result.getPath());
        }
    }

    private void showImagePicker() {
        if (photoMenu == null) {
            photoMenu = new BottomMenuBox(requireActivity());
            photoMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int action, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Album is added first and camera second below; the listener launches the
                    // gallery on action 0 and the camera on action 1, and ignores any other
                    // action.
                    if (action == 0) {
                        galleryLauncher.launch(null);
                    }
                    if (action == 1) {
                        cameraLauncher.launch(null);
                    }
                }
            });
        }
        // New items are built on each call, so every show gets a fresh list.
        List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem photoFromAlbum = new BottomMenuBoxAdapter.BottomMenuItem();
        photoFromAlbum.setTitleRes(R.string.layout_dialog_sel_photo_from_album);
        photoFromAlbum.setGlyphRes(R.string.glyph_unicode_gallery);
        menuItems.add(photoFromAlbum);
        BottomMenuBoxAdapter.BottomMenuItem takePhoto = new BottomMenuBoxAdapter.BottomMenuItem();
        takePhoto.setTitleRes(R.string.layout_dialog_sel_photo_take_photo);
        takePhoto.setGlyphRes(R.string.glyph_unicode_camera);
        menuItems.add(takePhoto);
        photoMenu.setItems(menuItems);
        photoMenu.show();
    }

    private void loadHeaderImage(String path) {
        // For a null or empty path nothing changes, not even the tag.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The tag is set before the existence check, so the right button still saves a path whose
        // file is missing, even though nothing is displayed.
        binding.avatar.setTag(path);
        File file = new File(path);
        if (file.exists()) {
            Callback callback = new Callback() {
                @Override
                public void onSuccess() {
                    // The camera icon hides once the image is drawn and reappears if loading
                    // fails.
                    binding.camera.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    binding.camera.setVisibility(View.VISIBLE);
                }
            };
            // Loads from the local file only; NO_CACHE skips the memory cache for both reading and
            // storing, so a new image at a reused path is read afresh.
            Picasso.get()
                    .load(file)
                    .noPlaceholder()
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding.avatar, callback);
        }
    }
}
