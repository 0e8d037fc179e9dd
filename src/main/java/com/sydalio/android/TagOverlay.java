/*
 * Shows an overlay where the user enters a tag for the current screen's strings and uploads it.
 * addOverlay inflates the layout through the store and wires cancel, which asks the store to hide
 * the overlay, and upload, which sends the tag to the tags provider. The outcome comes back as a
 * result code and is shown as a toast while the overlay stays open.
 */
package com.sydalio.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.sydalio.android.ApiResponse;
import app.content.ContainerBinder;

/**
 * Controller of the overlay that allows the user to tag the current
 * screen's captured strings.
 */
public class TagOverlay extends ContainerBinder {

    public TagOverlay(OverlayManager instance) {
        super(instance);
    }


    /**
     * Removes the container through the store and clears the field only on success, so addOverlay
     * can add the overlay again.
     */
    @Override
    public void render() {
        SydalioLogger.debug("Removing StringsTag overlay");
        if(store.removeOverlay(container)) {
            container = null;
        }
    }

    /**
     * Returns false when already shown or when the view cannot be created; otherwise true after
     * both buttons are wired.
     */
    public boolean addOverlay() {
        if(container != null) {
            SydalioLogger.debug("StringsTag overlay is already active! Can't add!");
            return false;
        }

        container = store.createOverlayView(R.layout.sydalio_overlay_strings_tag);

        if(container == null) {
            SydalioLogger.debug("StringsTag overlay couldn't be added.");
            return false;
        }
        final EditText tagEdit = container.findViewById(R.id.sydalio_edit_text_tag);
        Button btnCancel = (Button)container.findViewById(R.id.sydalio_button_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.hideStringsTagOverlay();
            }

        });

        Button btnUpload = container.findViewById(R.id.sydalio_button_upload);

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tag = tagEdit.getText().toString();
                // Blank or whitespace-only tags are ignored without feedback; other tags are sent
                // untrimmed, exactly as typed.
                if(tag.trim().length() ==0){
                    return;
                }

                if(v != null) {
                    // Hides the keyboard using the clicked button's window token.
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                final ApiRequest.Callback2 callback2 = new ApiRequest.Callback2() {
                    @Override
                    public void onResponse(ApiResponse response) {
                    }

                    // SUCCESS also arrives through onError, so this maps every result to its
                    // toast.
                    @Override
                    public void onError(ResultCode errorCode) {
                        String message;
                        if (errorCode == ResultCode.SUCCESS) {
                            message = "Successfully tagged local keys.";
                        } else if (errorCode == ResultCode.READ_ONLY) {
                            message = "Failed to tag local keys. The current branch is set to read-only.";
                        } else {
                            message = "Failed to tag local keys.";
                        }

                        store.showToast(message);
                    }
                };
                store.getTagsProvider().requestPayload(tag, callback2);
            }
        });

        return true;
    }
}
