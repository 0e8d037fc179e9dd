/*
 * Checks that SydalioMeta merges two ReferenceStrings blocks of the same language rather than
 * keeping only one. The meta XML is written into a zip as an asset and loaded through a fresh
 * AssetManager. A ContextWrapper returns that AssetManager from getAssets, so parseMetaFile reads
 * the test file instead of the app's assets.
 */
package com.sydalio.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SydalioMetaTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoBlocksOfOneLanguageKeepBothReferenceStrings() throws Exception {
        File apk = folder.newFile("meta.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry sits under assets/, the path from which AssetManager serves assets of an
            // added archive.
            zip.putNextEntry(new ZipEntry("assets/sydalio_meta.xml"));
            zip.write(("<Meta>"
                    + "<ReferenceStrings lang=\"de\"><ReferenceString key=\"a\">Eins</ReferenceString></ReferenceStrings>"
                    + "<ReferenceStrings lang=\"de\"><ReferenceString key=\"b\">Zwei</ReferenceString></ReferenceStrings>"
                    + "</Meta>").getBytes(StandardCharsets.UTF_8));
        }
        // A fresh AssetManager whose only source is the test archive.
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        SydalioMeta meta = new SydalioMeta();
        meta.parseMetaFile(context, "sydalio_meta.xml", true);

        // Both keys resolve in de even though they come from different blocks, so the en argument
        // is never needed.
        assertEquals("Eins", meta.getReference("de", "a", "en"));
        assertEquals("Zwei", meta.getReference("de", "b", "en"));
    }
}
