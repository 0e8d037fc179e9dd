/*
 * Manages one issue-report overlay at a time: addOverlay inflates it through the overlay manager
 * and wires its buttons, and render removes it. container also serves as the shown flag, so it
 * must be cleared on removal for addOverlay to succeed again. Cancel and confirm both leave the
 * closing to the manager's hideCaptureOverlay.
 */
package com.sydalio.android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.content.ContainerBinder;

/**
 * Controller of the overlay where the user describes an issue with the current screen (title and
 * description); confirming sends it through the overlay's tags provider (createJiraIssue).
 */
public class AlertDialogBuilder extends ContainerBinder {

    public AlertDialogBuilder(OverlayManager instance) {
        super(instance);
    }

    @Override
    public void render() {
        SydalioLogger.debug("Removing issue creation overlay");
        // container is cleared only when the manager confirms the removal, so after a failed
        // removal the overlay still counts as shown.
        if (store.removeOverlay(container)) {
            container = null;
        }
    }

    /**
     * Returns false if the overlay is already shown or its view could not be created.
     */
    public boolean addOverlay() {
        if (container != null) {
            SydalioLogger.debug("Issue creation overlay is already active! Can't add!");
            return false;
        }
        container = store.createOverlayView(R.layout.sydalio_issue_creation_overlay);
        if (container == null) {
            SydalioLogger.debug("Issue creation overlay couldn't be added.");
            return false;
        }
        // The fields are final so the confirm listener can read their current text at tap time.
        final EditText titleEdit = container.findViewById(R.id.sydalio_edit_text_title);
        final EditText descriptionEdit = container.findViewById(R.id.sydalio_edit_text_description);

        Button btnCancel = container.findViewById(R.id.sydalio_button_cancel_issue);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.hideCaptureOverlay();
            }
        });

        Button btnConfirm = container.findViewById(R.id.sydalio_button_confirm_issue);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                // A blank title, including one made only of spaces, keeps the overlay open and
                // sends nothing.
                if (title.trim().length() == 0) {
                    return;
                }
                // The title is sent untrimmed, and the overlay closes right after sending, without
                // waiting for the answer.
                store.getTagsProvider().requestStrings(title, descriptionEdit.getText().toString(), new ApiRequest.Callback2() {
                    @Override
                    public void onResponse(ApiResponse response) {
                    }

                    @Override
                    public void onError(ResultCode errorCode) {
                        // The result toast comes only through this callback: SUCCESS shows the
                        // created message, and any other code shows the failure message.
                        store.showToast(errorCode == ResultCode.SUCCESS ? "Issue created." : "Failed to create the issue.");
                    }
                });
                store.hideCaptureOverlay();
            }
        });
        return true;
    }
}
