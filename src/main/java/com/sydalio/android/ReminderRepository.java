package com.sydalio.android;

import android.content.Context;
import android.content.ContextWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The context SydalioHelper.createHelper hands to attachBaseContext: layouts inflated through it
 * pass the ViewPump interceptors that SydalioManager registers, so their texts are translated.
 */
public class ReminderRepository extends ContextWrapper {
    public ReminderRepository(Context base) {
        super(ViewPumpContextWrapper.wrap(base));
    }
}
