/*
 * Holds a name, a path and per-language flags. loaded starts false and is set by markLoaded, and
 * draft has a setter. converted, hidden and visible have no setters here, so callers change them
 * through the public fields.
 */
package app.content;

public class TranslationState {

    public String name;
    public String path;
    public boolean loaded = false;
    public boolean draft = false;
    public boolean converted = false;
    public boolean hidden = false;
    public boolean visible = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isConverted() { return converted; }

    public boolean isDraft() {
        return draft;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void markLoaded() {
        loaded = true;
    }

}
