/*
 * Pairs each color with an index from 0 to 3 and a 24-bit RGB value held as a long, e.g. YELLOW is
 * 0xffff00.
 */
package com.smart.notifycomponent;

public enum ColorType {
   RED(0,0xff0000),
    BLUE(1,0x0000ff),
    YELLOW(2,0xffff00),
    WHITE(3,0xffffff)
    ;
    ColorType(int value,long color) {
        this.value = value;
        this.color=color;
    }

    public long getColor() {
        return color;
    }

    private final long color;

    public int getValue() {
        return value;
    }

    private final int value;
}
