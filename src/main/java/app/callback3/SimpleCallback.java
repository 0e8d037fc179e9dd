/*
 * Implements Callback2 with empty success and failure methods, so both calls do nothing.
 */
package app.callback3;

import device.Callback2;

public class SimpleCallback<T> implements Callback2<T> {

    @Override
    public void successfully(T sResult) {

    }

    @Override
    public void fail() {

    }

}
