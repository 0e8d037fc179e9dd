/*
 * Rewrites printf-style placeholders in a string into java.util.Formatter specifiers.
 * convertFormat finds every placeholder with formatPattern and takes the placeholder's last
 * character as its conversion. A conversion listed in conversionMap is swapped for its Java
 * letter. A placeholder that contains a modifier character, or whose conversion is unmapped,
 * becomes a plain "%s". Date/time placeholders are left as written. The method returns null when
 * nothing was rewritten.
 */
package app.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatStringConverter {
	public final Pattern formatPattern;
	public final Pattern modifierPattern;
	public final Pattern conversionPattern;
	public final Map<String, String> conversionMap;

	public FormatStringConverter() {
		// Groups, in order: an argument index such as "1$", one flag, a width or '*', a precision,
		// a second index or '<', a length modifier, and one conversion character.
		this.formatPattern = Pattern.compile("\\%(\\d+\\$)?([-+0#])?(\\d+|\\*)?(\\.(\\d+|\\*))?((\\d+\\$)|(<))?(hh?|ll?|L|z|j|t|T)?[DdiuUfFeEgGxXoOscpaA@yjmYHIklMSLNpzZQbBhCtT]");
		// This is a character class, so find() succeeds when a token contains any single one of h,
		// l, L, z, j, t, T, '?' or '|'.
		this.modifierPattern = Pattern.compile("[hh?|ll?|L|z|j|t|T]");
		this.conversionPattern = Pattern.compile("[H|I|k|l|M|S|L|N|p|z|Z|s|Q|B|b|h|A|a|C|Y|y|j|m|d|e]");
		this.conversionMap = createConversionMap();
	}

	/**
	 * Counts non-overlapping hits by calling find() repeatedly on the same matcher.
	 */
	public final int countMatches(Matcher matcher) {
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	// Rewrites printf-style placeholders into Java format specifiers; returns null if nothing changes
	public String convertFormat(String format) {
		if (format == null || format.isEmpty()) {
			return null;
		}
		Matcher matcher = this.formatPattern.matcher(format);
		List<String> formatters = new ArrayList<>();
		while (matcher.find()) {
			formatters.add(matcher.group());
		}
		if (formatters.size() <= 0) {
			return null;
		}
		String converted = format;
		for (String tokenString : formatters) {
			// Every match is at least two characters long ('%' plus a conversion), so length-2 is
			// always a valid index.
			String tokenType = tokenString.substring(tokenString.length() - 1);
			char tokenSubType = tokenString.charAt(tokenString.length() - 2);
			// A preceding 'T' or 't' marks a date/time conversion
			if (!this.conversionMap.containsKey(tokenType) || tokenSubType == 'T' || tokenSubType == 't') {
				// Example: "%tH" has conversion "H" and subtype 't', so it stays unchanged. "%lld"
				// has conversion "d" and subtype 'l', so it reaches the next branch and becomes
				// "%s".
				if (!this.conversionPattern.matcher(tokenType).matches() || (tokenSubType != 'T' && tokenSubType != 't')) {
					if (this.modifierPattern.matcher(tokenString).find()) {
						converted = converted.replace(tokenString, "%s");
					}
				}
			} else if (countMatches(this.modifierPattern.matcher(tokenString)) > 0) {
				converted = converted.replaceAll(Pattern.quote(tokenString), "%s");
			} else {
				// Example: "%u" maps to "%d" and "%@" maps to "%s". The prefix keeps any index,
				// flag, width or precision, so "%5.2F" becomes "%5.2f".
				String sydaLioToken = this.conversionMap.get(tokenType);
				converted = converted.replace(tokenString, tokenString.substring(0, tokenString.length() - 1) + sydaLioToken);
				if (converted.equals(format)) {
					continue;
				}
			}
		}
		if (format.equals(converted)) {
			return null;
		}
		return converted;
	}

	/**
	 * Maps C and Objective-C conversion letters to Java ones: '@' maps to 's', and i, u, U, p and
	 * D map to 'd'. Callers cannot modify the returned map.
	 */
	public final Map<String, String> createConversionMap() {
		Map<String, String> map = new HashMap<>();
		map.put("@", "s");
		map.put("d", "d");
		map.put("D", "d");
		map.put("x", "x");
		map.put("X", "X");
		map.put("o", "o");
		map.put("O", "o");
		map.put("f", "f");
		map.put("e", "e");
		map.put("g", "g");
		map.put("G", "G");
		map.put("c", "c");
		map.put("C", "C");
		map.put("s", "s");
		map.put("S", "S");
		map.put("a", "a");
		map.put("A", "A");
		map.put("F", "f");
		map.put("i", "d");
		map.put("u", "d");
		map.put("U", "d");
		map.put("p", "d");
		map.put("E", "E");
		map.put("b", "b");
		map.put("B", "B");
		return Collections.unmodifiableMap(map);
	}
}
