/*
 * Copies recognized attributes of the parser's current XML element into public string fields, one
 * field per attribute name, ignoring unknown names and leaving absent ones null. Only the key is
 * resolved further: a @string/ reference is looked up among the app's string resources, while
 * every other value is kept as raw attribute text.
 */
package app.content;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceAttributes {

    public String key;
    public String summary;
    public String summaryOn;
    public String summaryOff;
    public String title;
    public String entries;
    public String dialogTitle;
    public String dialogMessage;
    public String positiveButtonText;
    public String negativeButtonText;
    public String switchTextOn;
    public String switchTextOff;
    public String layoutName;
    public String listPreferenceEntries;

    /**
     * The parser should sit on a start tag; otherwise getAttributeCount returns -1 and no field is
     * set. Attributes are read in element order, so the last of any repeated name wins.
     */
    public PreferenceAttributes(Context context, XmlPullParser xmlParser) {
        for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
            String name = xmlParser.getAttributeName(i);
            String value = xmlParser.getAttributeValue(i);
            switch (name) {
                case "key":
                    this.key = value;
                    // Example: @string/pref_name loses its eight-character prefix to become
                    // pref_name, which is looked up as a string resource in the app's own package.
                    // An identifier of 0 means no such resource, so the raw reference text stays
                    // as the key.
                    if (value.startsWith("@string/")) {
                        int stringResource = context.getResources().getIdentifier(value.substring(8), "string", context.getPackageName());
                        if (stringResource > 0) {
                            this.key = context.getString(stringResource);
                        }
                    }
                    break;
                case "summary":
                    this.summary = value;
                    break;
                case "summaryOn":
                    this.summaryOn = value;
                    break;
                case "summaryOff":
                    this.summaryOff = value;
                    break;
                case "title":
                    this.title = value;
                    break;
                case "entries":
                // Both entries and entryValues write the same field, so whichever appears later in
                // the element overwrites the other.
                case "entryValues":
                    this.entries = value;
                    break;
                case "dialogTitle":
                    this.dialogTitle = value;
                    break;
                case "dialogMessage":
                    this.dialogMessage = value;
                    break;
                case "positiveButtonText":
                    this.positiveButtonText = value;
                    break;
                case "negativeButtonText":
                    this.negativeButtonText = value;
                    break;
                case "switchTextOn":
                    this.switchTextOn = value;
                    break;
                case "switchTextOff":
                    this.switchTextOff = value;
                    break;
                case "layoutName":
                    this.layoutName = value;
                    break;
                case "listPreferenceEntries":
                    this.listPreferenceEntries = value;
                    break;
            }
        }
    }
}
