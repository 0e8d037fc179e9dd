package app.localize;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizedStringsTest {

    @Test
    public void formatsIosPlaceholdersAndKeepsThePatternWhenArgumentsAreShort() {
        assertEquals("8 h of 10", LocalizedStrings.formatPattern("%@ h of %@", 8, 10));
        assertEquals("%s of %s", LocalizedStrings.formatPattern("%@ of %@", "a"));
    }
}
