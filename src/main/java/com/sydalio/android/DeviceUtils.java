package com.sydalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.AppSettingsData;
import app.content.DefaultPreferenceStore;
import app.content.PreferenceStore;

import com.sydalio.android.util.JsonToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * High level utilities wrapping the Archive Functionalities
 */
public class DeviceUtils {
    public final File cacheDir;
    public final Set<String> unpackedNames = new HashSet<>();
    public final String rawName;
    @NonNull
    public final Context context;
    public @Nullable AppSettingsData settings;
    public boolean settingsLoaded = false;
    @NonNull
    public final AppRuntime appConfig;
    @NonNull
    public final PreferenceStore versionStore;

    /**
     * @param c        the current app context
     * @param rawName  the raw resource
     * @param settings the Sydalio runtime
     */
    public DeviceUtils(@NonNull Context c, @NonNull AppRuntime settings, String rawName) {
        this.context = c;
        this.rawName = rawName;
        appConfig = settings;
        // getDir creates the private directory if needed.
        cacheDir = context.getDir("Sydalio", Context.MODE_PRIVATE);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        versionStore = new DefaultPreferenceStore(context);
    }

    /**
     * @param rawStream  the input stream for the raw data
     * @param byteOffset the offset in bytes to start at in the stream
     * @return string at the offset
     */
    public static String readEntryName(InputStream rawStream, int byteOffset) throws SydalioException {
        // Offsets are counted from the start of the stream. Every helper here skips forward, reads
        // and then calls reset(), so the stream must reset to its beginning. The name field is the
        // first 100 header bytes, cut at the first NUL and decoded as UTF-8.
        byte[] nameBytes = readEntryBytes(rawStream, byteOffset, 100);
        Charset utf8 = Charset.forName("UTF-8");
        int nameLen = 0;
        while (nameLen < nameBytes.length && nameBytes[nameLen] != 0x0) {
            nameLen += 1;
        }
        return new String(nameBytes, 0, nameLen, utf8);
    }

    /**
     * recursively delete files and folders
     *
     * @param fileOrDirectory high level file or folder
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Children go first because delete() fails on a non-empty directory. If listing fails, the
        // directory itself is left in place.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                if (children == null) {
                    return;
                }
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * writes data of file to location
     *
     * @param rawStream  the archive stream
     * @param byteOffset align to start from
     * @param byteSize   size in bytes
     * @param fileName   filename
     */
    public static void writeEntry(InputStream
                                           rawStream, int byteOffset, int byteSize, String fileName) throws SydalioException {
        try {
            // create file to uncompress to
            File uncompressed = new File(fileName);
            // Any existing file is replaced. If createNewFile still fails, nothing is written and
            // no error is raised.
            if (uncompressed.exists())
                uncompressed.delete();
            if (uncompressed.createNewFile()) {
                try (FileOutputStream fos = new FileOutputStream(uncompressed)) {
                    int pivot = byteSize;
                    int currentOffset = byteOffset;
                    // Copies in 50 KiB chunks, each re-skipped from the stream start: 120 KiB gives
                    // two full chunks and a 20 KiB tail. A size of exactly 50 KiB goes entirely into
                    // the tail.
                    while (pivot > 50 * 1024) {
                        byte[] currentSection = new byte[50 * 1024];
                        readSection(rawStream, currentOffset, currentSection, 50 * 1024);
                        rawStream.reset();
                        fos.write(currentSection);
                        currentOffset += 50 * 1024;
                        pivot -= 50 * 1024;
                    }
                    byte[] currentSection = new byte[pivot];
                    readSection(rawStream, currentOffset, currentSection, pivot);
                    rawStream.reset();
                    fos.write(currentSection);
                }
                // A ".gz" entry is unpacked beside itself and the compressed copy is removed, so
                // only the unpacked file remains.
                if (fileName.endsWith(".gz")) {
                    extractGzip(uncompressed);
                    uncompressed.delete();
                }
            }
        } catch (IOException ioException) {
            throw new ArchiveReadException("writeFileData Exception");
        }
    }

    private static void readSection(InputStream in, long offset, byte[] buf, int len) throws IOException {
        long toSkip = offset;
        while (toSkip > 0) {
            long skipped = in.skip(toSkip);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            toSkip -= skipped;
        }
        int done = 0;
        while (done < len) {
            int n = in.read(buf, done, len - done);
            if (n == -1) {
                break;
            }
            done += n;
        }
    }

    /**
     * extracts an entity from the archive without specific adaptions
     *
     * @param rawStream  the raw data with offset
     * @param byteOffset offset to the entity
     * @param maxLen     maximum length to extract
     * @return bytes of the block
     */
    public static byte[] readEntryBytes(InputStream rawStream, int byteOffset, int maxLen) throws SydalioException {
        // The byte past maxLen stays zero, so the NUL scans in readEntryName and readEntrySize
        // always stop inside the buffer.
        byte[] byteBuffer = new byte[maxLen + 1];
        Arrays.fill(byteBuffer, (byte) 0);
        try {
            readSection(rawStream, byteOffset, byteBuffer, maxLen);
            rawStream.reset();
        } catch (IOException ioException) {
            throw new ArchiveReadException("dataForFile Exception");
        }
        return byteBuffer;
    }

    /**
     * reads all app settings from the tgz file and logs collected data
     *
     * @param rawStream  tgz file stream
     * @param byteOffset offset inside the tgz stream
     * @return settings data in an {@link AppSettingsData} instance
     */
    public static AppSettingsData readAppSettings(InputStream rawStream, int byteOffset) throws SydalioException {
        String baseLanguage;
        String appId;
        String branchId;
        String branchName;
        String apiSecret;
        boolean collectMissingEnabled;
        boolean draftModeEnabled;
        int settingsFileVersion;
        AppSettingsData result;

        try {
            rawStream.skip(byteOffset);

            baseLanguage = null;
            appId = null;
            branchId = null;
            branchName = null;
            apiSecret = null;
            collectMissingEnabled = false;
            draftModeEnabled = false;
            settingsFileVersion = -1;
            ApiResponse reader = new ApiResponse(new InputStreamReader(rawStream));
            reader.expect(JsonToken.BEGIN_OBJECT);
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Unknown keys are skipped, and absent ones keep null, false or -1. "baseLanguage"
                // and "masterLanguage" fill the same field, and the later one wins.
                if (name.equals("__v")) {
                    try {
                        settingsFileVersion = reader.nextInt();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._113, e, "Missing Version Info.");
                    }
                } else if (name.equals("baseLanguage") || name.equals("masterLanguage")) {
                    try {
                        baseLanguage = reader.nextString();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._114, e, "Missing Base Language Info.");
                    }
                } else if (name.equals("_id")) {
                    try {
                        appId = reader.nextString();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._115, e, "Missing App Id Info.");
                    }
                } else if (name.equals("branchId")) {
                    try {
                        branchId = reader.nextString();
                    } catch (IOException e) {
                        SydalioLogger.debug("Missing Branch Id Info.", e);
                    }
                } else if (name.equals("branchName")) {
                    try {
                        branchName = reader.nextString();
                    } catch (IOException e) {
                        SydalioLogger.verbose("Missing Branch Name Info.", e);
                    }
                } else if (name.equals("apiSecret")) {
                    try {
                        apiSecret = reader.nextString();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._117, e, "Missing API Secret Info.");
                    }
                } else if (name.equals("collectMissingEnabled")) {
                    try {
                        collectMissingEnabled = reader.nextBoolean();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._118, e, "Missing Collect Missing Enabled Info.");
                    }
                } else if (name.equals("draftModeEnabled")) {
                    try {
                        draftModeEnabled = reader.nextBoolean();
                    } catch (IOException e) {
                        SydalioLogger.reportError(LogCode._119, e, "Missing Draft Mode Enabled Info.");
                    }
                } else {
                    reader.skipValue();
                }
            }

            result = new AppSettingsData(
                    baseLanguage,
                    settingsFileVersion,
                    appId,
                    branchId,
                    branchName,
                    apiSecret,
                    collectMissingEnabled,
                    draftModeEnabled);

        } catch (IOException e) {
            String message = String.format("Error reading Settings File. %s", e.getLocalizedMessage());
            throw new ArchiveReadException(message);
        }

        try {
            // A failed reset is only reported; the settings already read are still returned.
            rawStream.reset();
        } catch (IOException e) {
            SydalioLogger.reportError(LogCode._120, e, "Could not reset stream.");
        }

        return result;
    }

    /**
     * creates a file system representation of a gzip file
     *
     * @param source gzip composed file
     */
    public static void extractGzip(File source) throws SydalioException {
        String outName = source.getAbsolutePath();
        // The output drops the last extension: ".../de.json.gz" becomes ".../de.json".
        outName = outName.substring(0, outName.lastIndexOf("."));
        try (InputStream fis = new FileInputStream(source);
             GZIPInputStream gis = new GZIPInputStream(fis);
             FileOutputStream fos = new FileOutputStream(outName)) {
            final byte[] buffer = new byte[50 * 1024];
            int n;
            while ((n = gis.read(buffer, 0, 50 * 1024)) != -1) {
                fos.write(buffer, 0, n);
            }
        } catch (IOException ioException) {
            // Any I/O failure here is reported as lack of space.
            throw new ArchiveExtractException("extractFile Exception. The device has not enough space left.");
        }
    }

    /**
     * extracts filesize
     *
     * @param rawStream  tar file pointer
     * @param byteOffset align to start from
     * @return filesize
     */
    public static int readEntrySize(InputStream rawStream, int byteOffset) throws SydalioException {
        // The tar size field is 12 bytes of octal ASCII at header byte 124, ended by NUL or space:
        // "00000001750" is 1000 bytes. An empty or non-octal field throws NumberFormatException,
        // which propagates unchecked.
        int offset = 124;
        int maxLen = 12;
        byte[] byteBuffer = readEntryBytes(rawStream, byteOffset + offset, maxLen);
        Charset utf8 = Charset.forName("UTF-8");
        int rawLen = 0;
        while (rawLen < byteBuffer.length && byteBuffer[rawLen] != 0x0) {
            rawLen += 1;
        }
        String rawNumber = new String(byteBuffer, 0, rawLen, utf8).trim();
        return Integer.parseInt(rawNumber, 8);
    }

    /**
     * extracts filetype
     *
     * @param rawStream  tar file pointer
     * @param byteOffset align to start from
     * @return filetype 0x30 = 48 == File / 0x35 = 53 == Directory / 0x78 = 120 (special PAXEntity)
     */
    public static byte readEntryType(InputStream rawStream, int byteOffset) throws ArchiveReadException {
        // The type flag is the single byte at header offset 156. End of stream reads as -1, which
        // matches no case in extractEntries and aborts it.
        int offset = 156;
        byte res;
        try {
            rawStream.skip(byteOffset + offset);
            res = (byte) rawStream.read();
            rawStream.reset();
        } catch (IOException ioException) {
            throw new ArchiveReadException("typeForFile Exception");
        }
        return res;
    }

    /**
     * @return the Sydalio directory the archive is unpacked into
     */
    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * opens the settings archive from the raw resources or, as fallback, from the assets
     *
     * @return stream of the settings archive
     */
    @NonNull
    public InputStream openSettingsStream() throws SettingsNotFoundException {
        InputStream rawStream;
        // Lookup order is the raw resource rawName, then the asset rawName + ".sydalio", then the
        // Flutter asset path. When all are missing, SettingsNotFoundException 108 is thrown.
        int resourceId = context.getResources().getIdentifier(this.rawName, "raw", context.getPackageName());
        if (resourceId == 0) {
            SydalioLogger.debug("Could not find %s file in raw folder!", this.rawName);
            try {
                String localName = this.rawName + ".sydalio";
                rawStream = context.getAssets().open(localName);

            } catch (IOException ioException) {
                try {
                    rawStream = context.getAssets().open("flutter_assets/assets/sydalio_settings.sydalio");
                } catch (IOException anotherIoException) {
                    throw new SettingsNotFoundException(108, this.rawName);
                }
            }
        } else {
            rawStream = context.getResources().openRawResource(resourceId);
        }
        return rawStream;
    }

    /**
     * @return true if the branchId is not null or empty
     */
    public boolean hasBranchId() {
        // These asserts only run with assertions enabled. settings is set once extractEntries
        // reads app.sydalio.
        assert (settings != null);
        return settings.branchId != null && !settings.branchId.isEmpty();
    }

    /**
     * Walks the tar archive in 512-byte blocks up to maxLen, creating directories and writing
     * language files under cacheDir. Returns the names of the files written. Languages resolved
     * from app.sydalio are added to the given set, which is changed in place.
     */
    public final Set<String> extractEntries(InputStream rawStream, int maxLen, @NonNull Set<String> languages) throws SydalioException {
        String name;
        HashSet<String> result = new HashSet<>();
        byte kind;
        int cursor = 0;
        // Counts file entries seen, to tell whether app.sydalio came first.
        int rami = 0;
        boolean skipExisting = true;
        while (cursor < maxLen) {
            int offsetAdd = 1; // flag to add how many 512bytes blocks to cursor
            kind = readEntryType(rawStream, cursor);
            switch (kind) {
                // Zero type flags fill the end of a tar archive; each such block is stepped over
                // singly.
                case 0:
                    // may exist at end between the files
                    break;
                // extract filenames from headers
                case 0x30:  // == 48
                    // current block pointer is beginning of file names
                    rami += 1;
                    // extract actual filename and size
                    name = readEntryName(rawStream, cursor);
                    if (name.startsWith("./"))
                        name = name.substring(2);
                    String newPath = cacheDir.getAbsolutePath() + File.separator + name;
                    int byteSize = readEntrySize(rawStream, cursor);
                    int blockCount;
                    if (byteSize == 0) {
                        offsetAdd = 1;
                        SydalioLogger.reportError(LogCode._104, null, "Archive empty_file - %s", newPath);
                    } else {
                        // header block plus the data blocks
                        blockCount = (byteSize - 1) / 512 + 2;
                        offsetAdd = blockCount;
                        if ("app.sydalio".equals(name)) {
                            if (!settingsLoaded) {
                                // app.sydalio is written into cacheDir as well as parsed.
                                writeEntry(rawStream, cursor + 512, byteSize, newPath);
                                this.settings = readAppSettings(rawStream, cursor + 512);
                                if (settings == null) {
                                    throw new ArchiveReadException("No app.sydalio found.");
                                }
                                int storedSettingsFileVersion = getStoredVersion(settings.appId);
                                int newSettingsFileVersion = settings.settingsFileVersion;
                                SydalioLogger.debug(String.format("storedSettingsFileVersion = %s, newSettingsFileVersion = %s", storedSettingsFileVersion, newSettingsFileVersion));
                                // When the stored version is at least the archive's, files already
                                // unpacked are kept; a newer archive overwrites them. The version
                                // is stored at once, so a second pass over the same archive keeps
                                // existing files.
                                skipExisting = storedSettingsFileVersion >= newSettingsFileVersion;
                                this.storeVersion(settings.appId, newSettingsFileVersion);
                                settingsLoaded = true;
                                // app.sydalio was not the first file entry, so the walk restarts
                                // at block 0 to revisit entries skipped while settings were
                                // unloaded. settingsLoaded stops this from repeating, and continue
                                // bypasses the cursor advance.
                                if (rami > 1) {
                                    cursor = 0;
                                    // app.sydalio was not first in the archive, so we need to read all over again
                                    continue;
                                }
                            }
                            assert (settings != null);
                            // Runs on every pass over app.sydalio, including after a restart; the
                            // set absorbs repeats.
                            languages.addAll(appConfig.resolveLanguages(settings.baseLanguage, settings.appId, null));
                        }
                        if (settingsLoaded && languages.size() != 0) {
                            // Only entries inside a subdirectory whose path does not start with a
                            // dot count as language files. Other top-level files are passed over.
                            if (name.contains("/") && !name.startsWith(".")) {
                                // read from rawStream at blockpos to write to filename newPath with byteLen
                                File writtenFile = new File(newPath);
                                // The language name is the file name up to its first dot, so
                                // "de.json.gz" gives "de".
                                String finalName = writtenFile.getName().substring(0, writtenFile.getName().indexOf('.'));
                                // Every language file seen is recorded here, whether or not it is
                                // written.
                                unpackedNames.add(finalName);
                                if (languages.contains(finalName)) {
                                    // check if project already exists and do not override in this case
                                    boolean doWrite = !skipExisting;
                                    // check if already contained
                                    String templateNamePart = "";
                                    // Even when keeping existing files, a language is written if
                                    // neither the file nor its form without ".gz" exists.
                                    if (!doWrite) {
                                        File existingFile = new File(newPath);
                                        if (!existingFile.exists()) {
                                            if (newPath.endsWith(".gz")) {
                                                templateNamePart = newPath.substring(0, newPath.lastIndexOf("."));
                                                existingFile = new File(templateNamePart);
                                                if (!existingFile.exists()) {
                                                    doWrite = true;
                                                }
                                            } else {
                                                doWrite = true;
                                            }
                                        }
                                    }
                                    if (doWrite) {
                                        writeEntry(rawStream, cursor + 512, byteSize, newPath);
                                        result.add(finalName);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 0x78:  // == 120
                    // PAX extended header: header block plus one data block
                    offsetAdd = 2;
                    break;
                // header of directory
                case 0x35:  // == 53
                    // Directories before app.sydalio are not created yet; after a restart from
                    // block 0 they are revisited.
                    if (!settingsLoaded) {
                        break;
                    }
                    name = readEntryName(rawStream, cursor);
                    if (!(name.contentEquals("./") || name.contentEquals("."))) {
                        if (name.startsWith("./"))
                            name = name.substring(2);
                        newPath = cacheDir.getAbsolutePath() + File.separator + name;
                        // check if project already exists and do not override in this case
                        File writtenFile = new File(newPath);
                        // An existing project subdirectory is left alone while existing files are
                        // being kept.
                        if (!(skipExisting && name.contains("/") && writtenFile.isDirectory() && writtenFile.exists()))
                            writtenFile.mkdirs();
                    }
                    break;
                // other known entry types are skipped
                case 0x31:
                case 0x32:
                case 0x33:
                case 0x34:
                case 0x36:
                case 0x37:
                case 0x67:
                    SydalioLogger.reportError(LogCode._105, null, "Archive unsupported block");
                    blockCount = 1;
                    int byteLen = readEntrySize(rawStream, cursor);
                    blockCount += (int) (Math.ceil(byteLen / 512.0));
                    offsetAdd = blockCount;
                    break;
                default:
                    // An unknown type flag stops the whole extraction.
                    throw new ArchiveReadException(String.format("Archive invalid block type %c", kind));
            }
            cursor += 512 * offsetAdd;
        }
        return result;
    }

    /**
     * Starts from an empty language set, which extractEntries fills from app.sydalio.
     */
    public Set<String> unpack(boolean cleanUp) throws SydalioException {
        Set<String> dummy = new HashSet<>();
        return unpackArchive(cleanUp, dummy);
    }

    public Set<String> unpackArchive(boolean cleanUp, @NonNull Set<String> languages) throws SydalioException {
        Set<String> result = new HashSet<>();
        InputStream rawStream = openSettingsStream();
        try {
            long maxLen;
            try {
                // available() is taken as the archive length, and extraction reads no further than
                // that.
                maxLen = rawStream.available();
            } catch (IOException typeException) {
                throw new SettingsNotFoundException(101, this.rawName);
            }

            result = extractEntries(rawStream, (int) maxLen, languages);
        } finally {
            try {
                rawStream.close();
            } catch (IOException closeException) {
                SydalioLogger.debug("Could not close settings stream.", closeException);
            }
        }

        // Cleanup runs after extraction because both steps need settings.appId from app.sydalio.
        if (cleanUp) {
            this.removeOldProjectDirs();
            this.removeUnusedLanguages();
        }

        return result;
    }

    public final void removeUnusedLanguages() throws SydalioException {
        if (settings == null)
            throw new ArchiveReadException("cannot clean up languages. 'app.sydalio' not found.");

        // Deletes files under cacheDir/<appId> whose name, minus the last extension, the store
        // marks as deleted: "de.db" is checked as "de". A missing directory makes requireNonNull
        // throw NullPointerException.
        File documentPath = new File(cacheDir.getAbsolutePath() + "/" + settings.appId);
        File[] dbFiles = Objects.requireNonNull(documentPath.listFiles());
        for (File dbFile : dbFiles) {
            String languagePisteId = dbFile.getName().replaceFirst("[.][^.]+$", "");
            if (versionStore.isLanguageDeleted(getAppId(), languagePisteId) && !dbFile.delete()) {
                SydalioLogger.warn("Warning 31 - couldn't delete unused db: " + dbFile.getAbsolutePath());
            }
        }
    }

    public final void storeVersion(@NonNull String appId, int newVersion) {
        versionStore.setSettingsFileVersion(newVersion, appId);
    }

    /**
     * Children are always removed. base itself is deleted only when withRoot is false, and nested
     * calls pass false.
     */
    public void deletePath(String path, boolean withRoot) {
        File base = new File(path);
        if (base.isDirectory()) {
            File[] children = base.listFiles();

            if (children != null)
                for (File child : children) {
                    deletePath(child.getAbsolutePath(), false);
                }
        }

        if (!withRoot)
            base.delete();
    }

    public boolean isUnpacked(String name) {
        return unpackedNames.contains(name);
    }

    public final int getStoredVersion(@NonNull String appId) {
        return versionStore.getSettingsFileVersion(appId);
    }

    /**
     * Deletes every directory in cacheDir except the current app's. Top-level files such as
     * app.sydalio stay.
     */
    public final void removeOldProjectDirs() throws SydalioException {
        if (settings == null)
            throw new ArchiveReadException("cannot clean up project directories. 'app.sydalio' not found.");

        String projectId = settings.appId;
        File[] dirs = cacheDir.listFiles();

        if (null != dirs) {
            for (File f : dirs) {
                if (f.exists() && (f.isDirectory()) && !f.getName().equals(projectId)) {
                    SydalioLogger.verbose("Deleting folder " + f.getAbsolutePath());
                    deleteRecursively(f);
                }
            }
        }
    }

    public String getApiSecret() {
        assert (settings != null);
        return settings.apiSecret;
    }

    /**
     * Needs settings loaded. Re-reads the archive for the resolved languages without cleanup and
     * returns null on failure.
     */
    public Set<String> unpackLanguage(String key) {
        assert (settings != null);
        Set<String> req = new HashSet<>();
        req.add(key);
        Set<String> languages = appConfig.resolveLanguages(getBaseLanguage(), getAppId(), req);
        try {
            return unpackArchive(false, languages);
        } catch (SydalioException ex) {
            SydalioLogger.reportError(LogCode._201, ex, "failed to unpack language: %s", key);
        }
        return null;
    }

    public String getAppId() {
        assert (settings != null);
        return settings.appId;
    }

    public Set<String> getUnpackedNames() {
        return unpackedNames;
    }

    public String getBaseLanguage() {
        assert (settings != null);
        return settings.baseLanguage;
    }

    public String getBranchId() {
        assert (settings != null);
        return settings.branchId;
    }

    public String getBranchName() {
        assert (settings != null);
        return settings.branchName;
    }

    public boolean isCollectMissingEnabled() {
        assert (settings != null);
        return settings.collectMissingEnabled;
    }

    public boolean isDraftModeEnabled() {
        assert (settings != null);
        return settings.draftModeEnabled;
    }
}
