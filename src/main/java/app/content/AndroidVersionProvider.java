/*
 * Reports the device's running Android API level through the SdkVersionProvider interface.
 */
package app.content;

import android.os.Build;

public class AndroidVersionProvider implements SdkVersionProvider {

    @Override
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

}
