/*
 * Declares per-language access to translation values and TranslationEntry records, group versions,
 * language deletion and loading from an ApiResponse, plus draft, converted-text and initialization
 * flags, and app, branch and project lookups.
 */
package app.content;

import java.io.IOException;
import java.util.List;

import com.sydalio.android.ApiResponse;

public interface TranslationManager {

    String getCurrentLanguage();

    String getBaseLanguage();

    String getValue(String lang, String key);

    TranslationEntry getEntry(String lang, String key);

    boolean deleteLanguage(String lang);

    int getVersion();

    boolean loadFile(ApiResponse load) throws IOException;

    String getLanguageCode();

    boolean isDraftMode();

    String getAppId();

    String getBranchId();

    boolean hasConvertedText();

    List<Project> getProjects();

    boolean isInitialized();

    int getGroupVersion(String lang, String name);
}
