/*
 * Builds a menu entry from the attributes of the parser's current start tag. It keeps id, title,
 * titleCondensed and layoutName and ignores other attributes. After reading, "$id" and "$title"
 * placeholders are swapped for the values they reference.
 */
package app.content;

import org.xmlpull.v1.XmlPullParser;

public class MenuModel {
	public String menuId;
	public String menuTitle;
	public String condensedTitle;
	public String menuLayoutName;

	/**
	 * If the parser is not on a START_TAG, getAttributeCount returns -1, so the loop never runs
	 * and all fields stay null.
	 */
	public MenuModel(XmlPullParser xmlPullParser) {
		for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
			String attributeName = xmlPullParser.getAttributeName(i);
			String attributeValue = xmlPullParser.getAttributeValue(i);
			switch (attributeName) {
				case "id":
					this.menuId = attributeValue;
					break;
				case "title":
					this.menuTitle = attributeValue;
					break;
				case "layoutName":
					this.menuLayoutName = attributeValue;
					break;
				case "titleCondensed":
					this.condensedTitle = attributeValue;
					break;
				default:
					break;
			}
		}
		// Runs once all attributes are read, so a reference finds its attribute wherever it stands.
		resolveReferences();
	}

	// Replaces "$id" and "$title" placeholders with the referenced attribute values
	public final void resolveReferences() {
		String title = this.menuTitle;
		if (title != null && title.equals("$id")) {
			this.menuTitle = this.menuId;
		}
		// The title is resolved first, so title="$id" with titleCondensed="$title" gives the id to
		// both. Any other condensed value is kept as written.
		String condensedTitle = this.condensedTitle;
		if (condensedTitle != null) {
			String resolved;
			if (condensedTitle.equals("$id")) {
				resolved = this.menuId;
			} else if (!condensedTitle.equals("$title")) {
				return;
			} else {
				resolved = this.menuTitle;
			}
			this.condensedTitle = resolved;
		}
	}

	public String getMenuId() {
		return this.menuId;
	}

	public String getLayoutName() {
		return this.menuLayoutName;
	}

	public String getMenuTitle() {
		return this.menuTitle;
	}

	public String getCondensedTitle() {
		return this.condensedTitle;
	}

	@Override
	public String toString() {
		return String.format("MenuModel: id = %s; title = %s; titleCondensed = %s; layoutName = %s;", this.menuId, this.menuTitle, this.condensedTitle, this.menuLayoutName);
	}
}
