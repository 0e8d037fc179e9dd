// Stand-in for Luban (top.zibin:Luban, not served by the registry): re-encodes each loaded picture as a JPEG in the target folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int QUALITY = 60;

    private String targetDir;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.targetDir = context.getCacheDir().getPath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    /** Compresses every loaded picture; a file that is not a picture fails the whole call. */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                throw new IOException("not a picture: " + file);
            }
            File out = new File(targetDir, System.currentTimeMillis() + "_" + results.size() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            }
            results.add(out);
        }
        return results;
    }
}
