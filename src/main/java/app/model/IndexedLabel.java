/*
 * Holds a label together with its integer index.
 */
package app.model;

public class IndexedLabel {
    public int index;
    public String label;
}
