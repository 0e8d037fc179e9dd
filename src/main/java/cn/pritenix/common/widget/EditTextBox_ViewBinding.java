/*
 * Binding class for EditTextBox. Its constructor looks up et_value as an EditText in the source
 * view, and unbind throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class EditTextBox_ViewBinding implements Unbinder {

    @UiThread
    public EditTextBox_ViewBinding(EditTextBox target, View source) {
        // The lookup fails with an error naming field 'etValue' if the view is missing or is not
        // an EditText.
        EditText etValue = Utils.findRequiredViewAsType(source, R.ViewId.et_value, "field 'etValue'", EditText.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
