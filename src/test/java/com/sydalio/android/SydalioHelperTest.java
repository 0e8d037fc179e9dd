/*
 * Robolectric tests of SydalioHelper's string lookups and of MenuModel parsing. With no
 * translations loaded, getString by context, getString by resources and setText all return the
 * app's own strings. A menu whose title attributes are written as $id or $title takes the
 * element's id attribute.
 */
package com.sydalio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.Xml;
import android.widget.TextView;

import app.content.MenuModel;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SydalioHelperTest {

    @Test
    public void withoutTranslationsTheAppResourcesAreShown() {
        Context context = RuntimeEnvironment.getApplication();
        // Both overloads are compared with the plain Context lookup, using framework strings that
        // exist in any Robolectric app.
        assertEquals(context.getString(android.R.string.ok), SydalioHelper.getString(context, android.R.string.ok));
        assertEquals(context.getString(android.R.string.cancel), SydalioHelper.getString(context.getResources(), android.R.string.cancel));

        TextView view = new TextView(context);
        SydalioHelper.setText(view, android.R.string.ok);
        assertEquals(context.getString(android.R.string.ok), view.getText().toString());
    }

    @Test
    public void aMenuTitleTakesAnIdThatFollowsIt() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The title refers to $id and the condensed title to $title, and the id attribute comes
        // after both; both are expected to resolve to the id.
        parser.setInput(new StringReader("<Menu title=\"$id\" titleCondensed=\"$title\" id=\"menu_home\"/>"));
        // Moves the parser onto the Menu start tag, whose attributes MenuModel reads.
        parser.nextTag();
        MenuModel menu = new MenuModel(parser);
        assertEquals("menu_home", menu.getMenuTitle());
        assertEquals("menu_home", menu.getCondensedTitle());
    }
}
