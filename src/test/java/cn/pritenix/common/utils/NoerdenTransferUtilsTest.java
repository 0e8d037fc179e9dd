/*
 * Drives picking a photo through the app's own screens and contract, and checks the result. One
 * test signs up through the account, password, profile and basics screens and answers the avatar
 * picker with a generated PNG. It then polls the server's copy of the account until the account
 * user has an image URL, and compares the bytes at that URL with the saved avatar file. The other
 * test writes a two-colour JPEG tagged as turned 90 degrees, passes it through the gallery
 * contract, and tests one pixel of the crop.
 */
package cn.pritenix.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uinew.main.family.AppUserHelper;

@RunWith(RobolectricTestRunner.class)
public class NoerdenTransferUtilsTest {

    /**
     * The rule used for launching, clicks, typing, idling, finding activities, and the server
     * whose records the first test reads.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The next button on every sign-up screen; its id lives in the life module's R.
     */
    private static final int NEXT = cn.pritenix.life.R.id.btn_right;

    /**
     * An avatar picked from the album while signing up goes to the bucket that get_aws_info names (S3 and Cognito
     * behind the stand-in's route), and the account user's header_img_url on the stand-in loads the uploaded bytes.
     */
    @Test
    public void pickedAvatarIsUploadedAndLoadsFromTheAccountUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front so that no permission request comes
        // between the avatar tap and the pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Activity guide = standIn.launch();
        standIn.click(guide, R.id.continueTV);
        Activity account = standIn.nextActivity(guide);
        standIn.type(account, R.id.et_account, "face@example.org");
        standIn.click(account, R.id.cb_tcpp);
        standIn.click(account, NEXT);
        Activity password = standIn.nextActivity(account);
        standIn.type(password, R.id.et_password, "secret12");
        standIn.type(password, R.id.et_password_again, "secret12");
        standIn.click(password, NEXT);
        Activity profile = standIn.nextActivity(password);
        standIn.type(profile, R.id.et_name, "Ann");
        standIn.click(profile, R.id.vg_avatar);
        // The avatar opens a dialog of choices. Its first list item is clicked, and the activity
        // that click starts is answered below rather than run.
        firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        standIn.idle();
        // The picked image is a blank 40 by 40 PNG. Its content does not matter, only that the
        // uploaded bytes match the saved file.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getNextStartedActivity takes the intent the picker started. receiveResult hands profile
        // RESULT_OK with the photo's file URI.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        standIn.click(profile, NEXT);
        Activity basics = standIn.nextActivity(profile);
        standIn.type(basics, R.id.et_birth, "1990-05-07");
        // Each basics field opens a box that is then confirmed. The birth box's save button is the
        // life module's btn_save, while the height and weight boxes use the app's.
        confirmBox(basics, R.id.et_birth, cn.pritenix.life.R.id.btn_save);
        standIn.type(basics, R.id.et_height_cm, "182");
        confirmBox(basics, R.id.et_height_cm, R.id.btn_save);
        standIn.type(basics, R.id.et_weight, "80.5");
        confirmBox(basics, R.id.et_weight, R.id.btn_save);
        standIn.click(basics, NEXT);
        // Next on basics shows an agreement dialog. Both boxes are ticked before agree is clicked,
        // and nextActivity then takes the screen it leads to.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.cb_tc).performClick();
        agreement.findViewById(R.id.cb_pp).performClick();
        agreement.findViewById(R.id.btn_agree).performClick();
        standIn.nextActivity(basics);

        JSONObject user = null;
        // The loop idles 200 ms at a time, up to 100 times (20 s of clock), rereading the account
        // user until header_img_url is non-empty. If the URL never fills, the prefix assertion
        // below fails and shows it.
        for (int i = 0; i < 100 && (user == null || user.getString("header_img_url").isEmpty()); i++) {
            standIn.idleFor(200);
            // holds gives the server's record for this account. Its users map is searched for the
            // entry whose is_account_user is the string true; get throws if there is none.
            user = standIn.server().holds("face@example.org").getJSONObject("users").values().stream()
                    .map(JSONObject.class::cast).filter(u -> "true".equals(u.getString("is_account_user")))
                    .findFirst().get();
        }
        String url = user.getString("header_img_url");
        assertTrue(url, url.startsWith("https://app-uploads.s3.amazonaws.com/header_img/"));
        // The reference bytes come from the avatar file recorded on the local user entity for this
        // user_id. They must equal what the URL serves.
        byte[] uploaded = Files.readAllBytes(
                new File(AppUserHelper.getUserEntity(user.getString("user_id")).getHeader_img_path()).toPath());
        try (InputStream loaded = new URL(url).openStream()) {
            assertArrayEquals(uploaded, loaded.readAllBytes());
        }
    }

    /** A picked photo whose EXIF says it is turned 90 degrees is cropped upright: its red left half comes out on top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedTurnedPhotoIsCroppedUpright() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 40 by 20 image, blue, with its left 20 by 20 square painted red.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(wide).drawRect(0, 0, 20, 20, red);
        File photo = new File(app.getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // ROTATE_90 tells a viewer to turn the image a quarter clockwise, which brings the red
        // left half to the top.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        MediaUtils.GalleryResultContract contract = new MediaUtils.GalleryResultContract();
        // createIntent runs before parseResult, in the order an activity result launch uses them.
        contract.createIntent(app, null);
        String crop = contract.parseResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))).getPath();
        // Reading (900, 100) shows the crop is wider than 900 px, unlike the 40 by 20 source, and
        // that point lies near its top right. Once upright, the top is red, so red must exceed 200
        // and blue stay under 60. This leaves room for JPEG colour shifts.
        int topRight = BitmapFactory.decodeFile(crop).getPixel(900, 100);
        assertTrue(Integer.toHexString(topRight), Color.red(topRight) > 200 && Color.blue(topRight) < 60);
    }

    /** Taps a field of the screen and confirms the box it opens. */
    private void confirmBox(Activity screen, int field, int confirm) throws Exception {
        // Clicking the field opens its box, the confirm button in the latest dialog closes it, and
        // idle runs what that posted before the next field.
        standIn.click(screen, field);
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        standIn.idle();
    }

    /** The first item of the menu's list. */
    private static View firstOf(View view) {
        // A RecyclerView answers with its holder at adapter position 0. That item must already be
        // laid out, or the lookup returns null and reading itemView throws.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).findViewHolderForAdapterPosition(0).itemView;
        }
        // Otherwise children are searched depth first, in order, so the first RecyclerView found
        // in the tree supplies the item.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when this subtree holds no RecyclerView.
        return null;
    }
}
