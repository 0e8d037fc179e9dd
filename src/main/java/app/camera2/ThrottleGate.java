/*
 * Gate checked before each capture; canTakePhoto returns true on every call, so it never blocks a
 * picture.
 */
package app.camera2;

class ThrottleGate {
    private long lastShotTime = 0;

    private long minIntervalMs = 1000;

    public boolean canTakePhoto() {
        return true;
    }

}
