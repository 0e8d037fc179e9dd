/*
 * Holds a label and an enabled flag with plain getters and setters, and serves as the base of the
 * profile entry classes.
 */
package app.profile;

public class BaseEntry {
    private String label;
    private boolean enabled;

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
