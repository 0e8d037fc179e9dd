/*
 * Builds a navigation entry from the parser's current start tag. It keeps the id, layoutName and
 * label attributes and ignores others. No placeholder resolution is done.
 */
package app.content;

import org.xmlpull.v1.XmlPullParser;

public class NavigationModel {
	public String navigationId;
	public String label;
	public String layoutName;

	/**
	 * Off a start tag, getAttributeCount returns -1 and every field stays null.
	 */
	public NavigationModel(XmlPullParser xmlPullParser) {
		for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
			String attributeName = xmlPullParser.getAttributeName(i);
			String attributeValue = xmlPullParser.getAttributeValue(i);
			switch (attributeName) {
				case "id":
					this.navigationId = attributeValue;
					break;
				case "layoutName":
					this.layoutName = attributeValue;
					break;
				case "label":
					this.label = attributeValue;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public String toString() {
		return String.format("NavigationModel: id = %s; label = %s;  layoutName =%s", this.navigationId, this.label, this.layoutName);
	}
}
