package cn.pritenix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.http.LanguageConfig;
import cn.pritenix.receiver.AppReceiver;

/** The app language string of the current locale picks the language sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLanguageTest.FreshSydalioApp.class)
public class AppLanguageTest {

    /**
     * The app as a new process starts it. Sydalio's manager is a static singleton that keeps the
     * Resources of the first test's application, with that test's locale, for the rest of the run;
     * it is dropped before the start reads the app language through it.
     */
    public static class FreshSydalioApp extends NoerdenApp {
        @Override
        public void onCreate() {
            try {
                Field instance = Class.forName("com.sydalio.android.SydalioManager").getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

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
