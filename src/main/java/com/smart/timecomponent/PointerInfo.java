/*
 * Holds the state of one clock hand: its value and kind are fixed at construction, and callers set
 * its position and checked flag later, with checked starting false.
 */
package com.smart.timecomponent;

public class PointerInfo {

    private int position;
    private boolean checked = false;
    private int value;
    private Pointer pointer;

    public PointerInfo(int value, Pointer pointer) {
        this.value = value;
        this.pointer = pointer;
    }

    public int getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    public Pointer getPointer() {
        return pointer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Says which hand a PointerInfo describes.
     */
    public enum Pointer {
        HOUR,
        MINUTE,
        SECOND
    }

}
