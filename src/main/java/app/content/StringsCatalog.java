/*
 * Parses XML made of language elements, each with a name attribute, that hold item elements. Each
 * language's item texts become a list keyed by the lower-cased name. parseCatalog walks events
 * from the parser's current position: a language start tag opens a list, text is remembered, an
 * item end tag appends it, and a language end tag stores a non-empty list. Parse or I/O errors
 * return null.
 */
package app.content;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StringsCatalog {

	public Map<String, List<String>> stringsByLanguage = new HashMap<>();

	public StringsCatalog() {
	}

	@Nullable
	public static StringsCatalog parseCatalog(XmlPullParser parser) {
		StringsCatalog catalog = new StringsCatalog();
		try {
			String language = null;
			String text = null;
			List<String> strings = null;
			while (true) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					return catalog;
				}
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					// A missing or empty name opens no list, so that language's items are dropped.
					if ("language".equals(parser.getName()) &&
							(language = parser.getAttributeValue(null, "name")) != null && language.length() > 0) {
						strings = new ArrayList<>();
					}
				} else if (parser.getEventType() == XmlPullParser.TEXT) {
					// Only the latest text event is kept, and it is cleared at every end tag. An
					// empty <item></item> therefore appends null.
					text = parser.getText();
				} else if (parser.getEventType() == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if ("item".equals(tagName)) {
						if (strings != null) {
							strings.add(text);
						}
					} else if ("language".equals(tagName)) {
						if (strings != null && strings.size() > 0) {
							// A repeated language name replaces the earlier list.
							catalog.putStrings(language, strings);
						}
						language = null;
						strings = null;
					}
					text = null;
				}
				parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			return null;
		}
	}

	@Nullable
	public List<String> getStringsFor(@Nullable String language) {
		if (language == null) {
			return null;
		}
		// Keys are stored lower-cased, so "EN" and "en" find the same list.
		return stringsByLanguage.get(language.toLowerCase());
	}

	@Nullable
	public List<String> putStrings(String language, List<String> strings) {
		return stringsByLanguage.put(language.toLowerCase(), strings);
	}
}
