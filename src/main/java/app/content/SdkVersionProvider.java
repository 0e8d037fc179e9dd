/*
 * Supplies an SDK version as an int through its single method.
 */
package app.content;

public interface SdkVersionProvider {
    int getSdkVersion();
}
