package com.sydalio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SydalioHelperTest {

    @Test
    public void withoutTranslationsTheAppResourcesAreShown() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(android.R.string.ok), SydalioHelper.getString(context, android.R.string.ok));
        assertEquals(context.getString(android.R.string.cancel), SydalioHelper.getString(context.getResources(), android.R.string.cancel));

        TextView view = new TextView(context);
        SydalioHelper.setText(view, android.R.string.ok);
        assertEquals(context.getString(android.R.string.ok), view.getText().toString());
    }
}
