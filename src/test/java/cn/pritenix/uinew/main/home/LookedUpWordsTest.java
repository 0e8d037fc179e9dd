/*
 * Two Robolectric tests check that words looked up by key show as text, not as the key. The first
 * opens home with four devices and compares the first two tab titles with the string resources of
 * the same name. The second walks the Java and Kotlin sources and matches every lookup call with
 * LOOKUP. From each match it builds keys from the literal, or from a prefix plus the literal
 * values the same file assigns to the variable. It then checks that each key resolves through
 * LocalizedStrings and collects those that do not.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import app.localize.LocalizedStrings;
import cn.pritenix.app.R;

/** Words that the code looks up by their key (LocalizedStrings, Sydalio) show as words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LookedUpWordsTest {
    /** A lookup by a literal key, by a literal prefix and a variable, or by a variable: localize("key"), Sydalio.b("key"), localize("prefix_" + name), localize(name). */
    private static final Pattern LOOKUP = Pattern.compile(
            "(?:LocalizedStrings\\s*\\.\\s*localize(Array)?|Sydalio\\s*\\.\\s*([ab]))\\s*\\(\\s*(?:\"(\\w+)\"\\s*(?:\\+\\s*)?)?(\\w+)?\\s*[,)]");

    /**
     * Group 1 is set for localizeArray, group 2 holds Sydalio's a or b, group 3 the literal and
     * group 4 the variable name, if present.
     */
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void homeTabsShowWords() throws Exception {
        Activity home = DataScreens.homeWith(standIn, "scale/CS20/city/D0:00:00:00:00:01",
                "watch/P3006/city/C0:00:00:00:00:05", "bottle/liz_plus/liz_plus/E0:00:00:00:00:03",
                "bpm/Zero/zero/F0:00:00:00:00:02");
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        Resources res = home.getResources();
        String[] keys = {"home_dashboard", "home_completed"};
        // keys[i] names the resource expected on tab i, in tab order.
        for (int i = 0; i < keys.length; i++) {
            TextView title = DataScreens.first(tabs.getTabAt(i).view, TextView.class);
            assertTrue(StandIn.seen(title));
            assertNotEquals(keys[i], title.getText().toString());
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException instead of failing the comparison.
            assertEquals(res.getString(res.getIdentifier(keys[i], "string", home.getPackageName())), title.getText().toString());
        }
    }

    /** Each key that the sources hand to the lookups, and each prefix with the values that the same file gives its variable. */
    @Test
    public void everyKeyTheCodeLooksUpIsAResource() throws Exception {
        List<String> missing = new ArrayList<>();
        int found = 0;
        // The path is relative, so the run must start in the module directory; try-with-resources
        // closes the walk's stream.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Casting a method reference to Iterable lets the stream be consumed by a for-each
            // loop.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().matches(".*\\.(java|kt)"))::iterator) {
                String source = new String(Files.readAllBytes(file));
                Matcher call = LOOKUP.matcher(source);
                while (call.find()) {
                    List<String> keys = new ArrayList<>();
                    // Without a literal the prefix is empty, so localize(name) yields only the
                    // values of name.
                    String prefix = call.group(3) == null ? "" : call.group(3);
                    // With no variable the literal is the whole key, e.g.
                    // localize("home_dashboard") gives "home_dashboard".
                    if (call.group(4) == null) {
                        keys.add(prefix);
                    } else {
                        // name = "prefix_" + name puts a prefix on the values; a literal ending in _ is a prefix, not a key.
                        Matcher own = Pattern.compile("\\b" + call.group(4) + "\\s*=\\s*\"(\\w+)\"\\s*\\+\\s*" + call.group(4) + "\\b").matcher(source);
                        // Only the first reassignment counts; e.g. localize("tab_" + kind) with
                        // kind = "sport_" + kind and kind = "walk" gives "tab_sport_walk".
                        prefix += own.find() ? own.group(1) : "";
                        // This takes every plain literal assigned to the name anywhere in the
                        // file, whatever its scope. Literals ending in _ or followed by + are left
                        // out, so the prefix assignment above is not taken as a value.
                        Matcher value = Pattern.compile("\\b" + call.group(4) + "\\s*=\\s*\"(\\w*[^_\\W])\"(?!\\s*\\+)").matcher(source);
                        // A variable with no literal assignment in the file yields no keys and is
                        // not counted.
                        while (value.find()) {
                            keys.add(prefix + value.group(1));
                        }
                    }
                    // localizeArray and Sydalio.b are checked as arrays; Sydalio.a is checked as a
                    // plain string.
                    boolean array = call.group(1) != null || "b".equals(call.group(2));
                    for (String key : keys) {
                        found++;
                        // A missing array comes back as null, while a missing string comes back as
                        // its own key unchanged.
                        if (array ? LocalizedStrings.localizeArray(key) == null : key.equals(LocalizedStrings.localize(key))) {
                            missing.add(key);
                        }
                    }
                }
            }
        }
        // The count guards against LOOKUP silently matching nothing, which would leave missing
        // empty.
        assertTrue(found > 40);
        // Joining with spaces makes a failure list every missing key at once.
        assertEquals("", String.join(" ", missing));
    }
}
