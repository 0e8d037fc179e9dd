// Stand-in for TakePhoto's picker (library not served): the system gallery (GET_CONTENT) or camera (its preview bitmap) gives the picture, which is cut to the crop size and written to the target file, plus a copy scaled to the compress bounds.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_GALLERY = 1001;
    static final int REQUEST_CAPTURE = 1002;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    private Activity host() {
        return activity != null ? activity : fragment.requireActivity();
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(outPutUri, null, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options, REQUEST_CAPTURE);
    }

    private void pick(Uri outPutUri, CropOptions options, int requestCode) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent;
        if (requestCode == REQUEST_GALLERY) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else {
            // No EXTRA_OUTPUT is passed, so the camera hands back only its small preview bitmap,
            // unlike the library, which has the full picture written to the output URI.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        try {
            start(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, e.toString());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * Options are ignored here; the library applies them, such as its own gallery and rotation
     * correction.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_GALLERY) {
                try (InputStream in = host().getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            }
            if (bitmap == null) {
                listener.takeFail(null, "no picture");
                return;
            }
            // Crop is an automatic centre cut scaled to outputX by outputY with no crop screen,
            // unlike the library, which lets the user choose the area.
            if (cropOptions != null && cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                bitmap = centerCrop(bitmap, cropOptions.getOutputX(), cropOptions.getOutputY());
            }
            File original = outPutUri != null && outPutUri.getPath() != null
                    ? new File(outPutUri.getPath())
                    : new File(host().getCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
            write(bitmap, original);
            String compressPath = original.getPath();
            if (compressConfig != null) {
                LubanOptions luban = compressConfig.getLubanOptions();
                File compressed = new File(original.getParentFile(), "compress_" + original.getName());
                // Only the Luban width and height bounds are applied here; its max size is not
                // honoured as the library does.
                write(fitInside(bitmap, luban.getMaxWidth(), luban.getMaxHeight()), compressed);
                compressPath = compressed.getPath();
            }
            listener.takeSuccess(new TResult(new TImage(original.getPath(), compressPath)));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(null, e.toString());
        }
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int cropW = Math.min(source.getWidth(), Math.round(width / scale));
        int cropH = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cropW) / 2, (source.getHeight() - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }

    private static Bitmap fitInside(Bitmap source, int maxWidth, int maxHeight) {
        if (maxWidth <= 0 || maxHeight <= 0 || (source.getWidth() <= maxWidth && source.getHeight() <= maxHeight)) {
            return source;
        }
        float scale = Math.min(maxWidth / (float) source.getWidth(), maxHeight / (float) source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
