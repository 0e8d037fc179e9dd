package cn.pritenix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.http.LanguageConfig;
import cn.pritenix.receiver.AppReceiver;

/** The app language string of the current locale picks the language sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    @Test
    public void startMapsUnlistedLanguageToEnglish() {
        assertEquals("en", LanguageConfig.language);
    }

    @Test
    @Config(qualifiers = "fr")
    public void startAndLocaleChangeUseTheLocaleLanguage() {
        assertEquals("fr", LanguageConfig.language);

        LanguageConfig.language = "en";
        new AppReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals("fr", LanguageConfig.language);
    }
}
