/*
 * Picks or captures photos through Activity Result contracts and turns each into an upright,
 * 1000×1000 JPEG copy in app storage, also copying camera shots into the shared gallery. The
 * gallery contract keeps the Context from createIntent, and on success scaleAndSaveImage decodes
 * the picked Uri, fixes its orientation from MediaStore or EXIF, crops and scales it, and writes a
 * temp file. The camera contract creates its target file and Uri in createIntent, so parseResult
 * relies on createIntent having run first on the same instance. The static rotate, flip, save and
 * scan helpers also work on their own.
 */
package cn.pritenix.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtils {

    /**
     * Launches the system image picker; its result carries the picked Uri plus the path of a
     * scaled copy.
     */
    public static class GalleryResultContract extends ActivityResultContract<Void, GalleryResultContract.GalleryResult> {

        /**
         * Set in createIntent; parseResult returns null while it is unset, because scaling needs a
         * ContentResolver.
         */
        private Context context;

        private GalleryResult result;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void unused) {
            this.context = context;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            return intent;
        }

        @Override
        public GalleryResult parseResult(int resultCode, @Nullable Intent intent) {
            if (context == null) {
                return null;
            }
            // Only an OK result that has an Intent builds a new GalleryResult; its path is null if
            // scaling failed.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                result = new GalleryResult();
                result.setUri(uri);
                // Runs inside parseResult, so decoding, rotating and writing the JPEG all happen
                // on the thread that delivers the result.
                String path = scaleAndSaveImage(context, uri, 1000, 1000);
                result.setPath(path);
            }
            return result;
        }

        /**
         * Non-static inner class, so each instance belongs to the contract that made it; path is
         * the scaled copy, not the picked original.
         */
        public class GalleryResult {
            private Uri uri;
            private String path;

            public String getPath() {
                return path;
            }

            public void setUri(Uri uri) {
                this.uri = uri;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }

    /**
     * Launches the camera to write into a file it creates first, then saves that shot to the
     * gallery and makes a scaled copy.
     */
    public static class CameraResultContract extends ActivityResultContract<Void, CameraResultContract.CameraResult> {

        private Context context;

        /**
         * Replaced on every createIntent and read back in parseResult, which is how the file path
         * and Uri carry over from launch to result.
         */
        private CameraResult result;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void unused) {
            this.context = context;
            result = new CameraResult();
            // If the file can't be created, path and Uri stay null and the camera is launched
            // without EXTRA_OUTPUT.
            File file = createImageFile(context);
            if (file != null) {
                String path = file.getAbsolutePath();
                // This Uri goes to the camera as EXTRA_OUTPUT and is later reread for the gallery
                // copy and thumbnail.
                Uri uri = FileUriUtils.getUriForFile(context, file);
                result.setPath(path);
                result.setUri(uri);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = result.getUri();
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            return intent;
        }

        @Override
        public CameraResult parseResult(int resultCode, @Nullable Intent intent) {
            // A non-OK result code gives null, and so does an OK one when no CameraResult was
            // stored.
            if (resultCode == Activity.RESULT_OK) {
                if (result == null) {
                    return null;
                }
                String path = result.getPath();
                Uri uri = result.getUri();
                // Without both path and Uri there is no known file, so the result comes back with
                // no thumbnail path.
                if (uri != null && path != null) {
                    // The name uses whole seconds, e.g. 1700000000123 ms puts 1700000000 into the
                    // file name.
                    String displayName = "noerden_photo_" + System.currentTimeMillis() / 1000 + ".jpg";
                    // The Uri returned for the gallery copy is dropped; the thumbnail is built
                    // from the camera's own output Uri.
                    saveImageToGallery(context, uri, path, displayName);
                    String thumbnailPath = scaleAndSaveImage(context, uri, 1000, 1000);
                    result.setThumbnailPath(thumbnailPath);
                }
                return result;
            }
            return null;
        }

        public class CameraResult {
            private String path;
            private Uri uri;
            private String thumbnailPath;

            public String getPath() {
                return path;
            }

            public Uri getUri() {
                return uri;
            }

            public String getThumbnailPath() {
                return thumbnailPath;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setUri(Uri uri) {
                this.uri = uri;
            }

            public void setThumbnailPath(String thumbnailPath) {
                this.thumbnailPath = thumbnailPath;
            }
        }
    }

    /**
     * Copies an image into the shared Pictures collection and asks the media scanner to index it,
     * returning the new MediaStore Uri or null. On Android 10 (Q) and later it reads imageUri
     * through the ContentResolver; earlier it hands imagePath to insertImage.
     */
    public static Uri saveImageToGallery(Context context, Uri imageUri, String imagePath, String displayName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Places the copy in a fixed subfolder under the shared Pictures directory.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "NOERDEN");
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            // IS_PENDING hides the row from other apps until the copy is done and the flag is
            // cleared below.
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            // A null Uri means the provider refused the insert, so nothing is copied.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = resolver.openInputStream(imageUri);
                os = resolver.openOutputStream(uri);
                // android.os.FileUtils.copy exists only from Q on, which this branch guarantees.
                FileUtils.copy(is, os);
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed copy the pending row stays as it is and the caller gets null.
                return null;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reuses the same values with IS_PENDING false to publish the row; the other columns
            // are written again unchanged.
            values.put(MediaStore.Images.Media.IS_PENDING, false);
            resolver.update(uri, values, null, null);
            scanMediaFile(context, uri);
            return uri;
        } else {
            String res = null;
            try {
                // insertImage copies the file at imagePath and returns the new content Uri as a
                // string, or null.
                res = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, displayName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A thrown FileNotFoundException and a null or empty string both end here with null.
            if (TextUtils.isEmpty(res)) {
                return null;
            }
            Uri uri = Uri.parse(res);
            scanMediaFile(context, uri);
            return uri;
        }
    }

    /**
     * Decodes the image at uri, turns it upright, crops and scales it to maxWidth × maxHeight and
     * writes it as a JPEG temp file, returning its absolute path, or null on an IOException.
     */
    private static String scaleAndSaveImage(Context context, Uri uri, int maxWidth, int maxHeight) {
        String path = null;
        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // Decoding used up the stream, so EXIF is read from a fresh one.
            is.close();
            is = resolver.openInputStream(uri);
            // The fresh stream is read only when MediaStore has no orientation for this Uri.
            bitmap = fixOrientation(context, uri, bitmap, is);
            // extractThumbnail crops from the centre to the target aspect, so a 4000×3000 photo is
            // scaled to 1333×1000 and cut to 1000×1000, losing the left and right edges.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
            path = saveBitmapToFile(context, bitmap, "noerden_scale_photo_");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory, falling back
     * to internal files when getExternalFilesDir gives null, and returns null on any exception.
     */
    public static File createImageFile(Context context) {
        try {
            String suffix = ".jpg";
            String prefix = "noerden_photo_";
            File publicDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (publicDirectory == null) {
                publicDirectory = context.getFilesDir();
            }

            if (!publicDirectory.exists()) {
                // mkdir creates only the last path level; if the directory is still missing,
                // createTempFile throws and null is returned.
                publicDirectory.mkdir();
            }

            // createTempFile puts a generated part between prefix and suffix and creates a new
            // file, so earlier captures are not overwritten.
            return File.createTempFile(prefix, suffix, publicDirectory);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 镜像翻转
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        // A scale of -1 mirrors that axis and 1 keeps it; filter=true smooths the resampled
        // pixels.
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Prefers MediaStore's ORIENTATION value and reads the EXIF tag from inputStream only when the
     * query returns -1.
     */
    private static Bitmap fixOrientation(Context context, Uri uri, Bitmap source, InputStream inputStream) throws IOException {
        int degree = queryOrientation(context, uri);
        // -1 is queryOrientation's marker for no usable row; a stored 0 still goes through
        // rotateBitmap.
        if (degree != -1) {
            source = rotateBitmap(source, degree);
        } else {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only 90, 180 and 270 rotations and plain horizontal or vertical mirrors are handled;
            // transpose, transverse and any other value leave the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    source = rotateBitmap(source, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    source = rotateBitmap(source, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    source = rotateBitmap(source, 270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    source = flipBitmap(source, true, false);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    source = flipBitmap(source, false, true);
                    break;
            }
        }

        return source;
    }

    /**
     * Returns the ORIENTATION column when the Uri resolves to exactly one row, or -1 for no
     * cursor, zero or several rows, or no columns.
     */
    private static int queryOrientation(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        if (cursor.getCount() != 1) {
            // Each early return closes the cursor it opened.
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        int degree = cursor.getColumnCount() > 0 ? cursor.getInt(0) : -1;
        cursor.close();
        return degree;
    }

    /**
     * postRotate turns about the origin, and createBitmap fits the output to the rotated bounds,
     * so 90 or 270 degrees turns 4000×3000 into 3000×4000.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap as a quality-90 JPEG to a new temp file in the directory createImageFile uses,
     * returning its absolute path, or null if creating or writing throws.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String prefix) {
        String suffix = ".jpg";
        File mediaDirs = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (mediaDirs == null) {
            mediaDirs = context.getFilesDir();
        }
        if (!mediaDirs.exists()) {
            mediaDirs.mkdir();
        }

        try {
            File image = File.createTempFile(prefix, suffix, mediaDirs);
            // Writes through a content Uri for the file; if none is given, the path of the
            // still-empty file is returned anyway.
            Uri uri = FileUriUtils.getUriForFile(context, image);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
            }
            return image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the Uri so the gallery indexes it; a null Uri
     * is ignored.
     */
    public static void scanMediaFile(Context context, Uri uri) {
        if (uri != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);
        }
    }

}
