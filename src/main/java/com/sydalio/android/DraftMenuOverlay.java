/*
 * Builds and tears down the draft-mode menu overlay through the inherited store and container.
 * showOverlay inflates the menu layout and wires each button to a store action. render removes the
 * overlay again. The container field acts as the "is showing" flag: it must be null for
 * showOverlay to add a menu, and it is cleared only after a removal succeeds.
 */
package com.sydalio.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.content.ContainerBinder;

public class DraftMenuOverlay extends ContainerBinder {
    public DraftMenuOverlay(OverlayManager overlayManager) {
        super(overlayManager);
    }

    @Override
    public void render() {
        SydalioLogger.debug("Removing Draft Menu Overlay");
        // The container is cleared only when the store reports that it really removed the view.
        // Otherwise showOverlay keeps refusing, because it still sees a non-null container.
        boolean realRemoval = store.removeOverlay(container);
        if (realRemoval) {
            container = null;
        }
    }

    public boolean showOverlay() {
        // A second call while the menu is up adds nothing and returns false.
        if (container != null) {
            SydalioLogger.debug("Overlay is already active! Can't add!");
            return false;
        }
        ViewGroup group = store.createOverlayView(R.layout.sydalio_overlay_menu);
        // The container is assigned before the null check, so a failed inflation leaves it null
        // and a later showOverlay can try again.
        container = group;
        if (group == null) {
            SydalioLogger.debug("Draft Mode menu couldn't be added.");
            return false;
        }

        Button screenshotButton = container.findViewById(R.id.sydalio_button_open_capture_screen_menu);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.showScreenshotOverlay();
            }
        });

        Button closeButton = container.findViewById(R.id.sydalio_button_exit);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button reuses render, so closing the menu follows the same removal path
                // and container reset.
                render();
            }
        });

        Button createButton = container.findViewById(R.id.sydalio_button_create_issue);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.showCaptureOverlay();
            }
        });

        Button branchButton = container.findViewById(R.id.sydalio_button_change_branch);
        // When branching is disabled the button is hidden rather than removed. Its listener is
        // still attached below, but a GONE view gets no clicks.
        if (!store.isBranchingEnabled())
            branchButton.setVisibility(View.GONE);
        branchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.showBranchMenu();
            }
        });

        Button stringsTagButton = container.findViewById(R.id.sydalio_button_strings_tag);
        stringsTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.showStringsTagOverlay();
            }
        });

        return true;
    }
}
