/*
 * Shows an overlay for naming the current screen and requesting a screenshot upload under that
 * name. addOverlay fills a hidden spinner with the store's screen tags and copies every choice
 * into an editable name field; a select button reveals the spinner and opens it. On an API 30
 * emulator the spinner is opened with a synthetic touch, which a touch listener turns into a
 * ListView laid over the container. The capture button hides the overlay, asks the tags provider
 * for the upload with the chosen name, then shows a toast for the result and shows the overlay
 * again.
 */
package com.sydalio.android;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import com.sydalio.android.ApiResponse;
import app.content.ContainerBinder;

/**
 * Controller of the overlay that allows the user to capture and upload
 * a screenshot of the current screen.
 */
public class CaptureScreenshotOverlay extends ContainerBinder {

    /**
     * Replaces the spinner's popup: on any touch it places a full-size ListView backed by the
     * spinner's adapter inside the overlay container, just below the spinner.
     */
    static class ScreenshotSpinnerTouchListener implements View.OnTouchListener {
        private final CaptureScreenshotOverlay overlay;
        private final Spinner spinner;
        private final ListView listView;
        private final EditText editText;

        ScreenshotSpinnerTouchListener(CaptureScreenshotOverlay overlay, Spinner spinner, ListView listView, EditText editText) {
            this.overlay = overlay;
            this.spinner = spinner;
            this.listView = listView;
            this.editText = editText;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ListAdapter adapter = (ListAdapter) spinner.getAdapter();
            // Removing first keeps repeated touches from adding the same ListView twice, since
            // addView on a view that already has a parent throws.
            overlay.container.removeView(listView);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ScreenshotItemClickListener(this));

            ViewGroup.LayoutParams lp =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the list 8 pixels below the spinner's top edge.
            listView.setY(spinner.getY() + 8);
            listView.setLayoutParams(lp);

            overlay.container.addView(listView);
            // Returning true consumes the touch, so the spinner's own touch handling, including
            // its popup, does not run.
            return true;
        }

        /**
         * Closes the list, moves the spinner to the picked position and writes the item's text
         * into the name field.
         */
        static class ScreenshotItemClickListener implements AdapterView.OnItemClickListener {
            private final ScreenshotSpinnerTouchListener touchListener;

            ScreenshotItemClickListener(ScreenshotSpinnerTouchListener touchListener) {
                this.touchListener = touchListener;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                touchListener.overlay.container.removeView(touchListener.listView);
                // Keeps the spinner's selected item in line with the list, since the capture
                // button reads getSelectedItem.
                touchListener.spinner.setSelection(index);

                String selected = adapterView.getItemAtPosition(index).toString();
                touchListener.editText.setText(selected);
            }
        }
    }

    public CaptureScreenshotOverlay(OverlayManager instance) {
        super(instance);
    }


    /**
     * Removes the container through the store and clears it only when removal succeeds.
     */
    @Override
    public void render() {
        SydalioLogger.debug("Removing CaptureScreenshot Overlay");
        if(store.removeOverlay(container)) {
            container = null;
        }
    }

    /**
     * Returns false when the overlay is already shown or the view cannot be created; otherwise
     * true after all listeners are wired.
     */
    public boolean addOverlay() {
        if (container != null) {
            SydalioLogger.debug("Create Capture Screenshot Overlay is already active! Can't add!");
            return false;
        }

        container = store.createOverlayView(R.layout.sydalio_overlay_capture_screenshot);

        if (container == null) {
            SydalioLogger.debug("Issue Capture Screenshot Overlay couldn't be added.");
            return false;
        }

        boolean canPerformClick = true;

        final EditText screenNameEditText = container.findViewById(R.id.sydalio_screen_name_edit_text);
        // Each shown overlay starts with an empty name, so capture falls back to the spinner
        // selection unless the user types.
        screenNameEditText.setText("");

        final Spinner spinner = container.findViewById(R.id.sydalio_spinner_screentag_select);
        ArrayAdapter adapter = new ArrayAdapter(container.getContext(), R.layout.sydalio_spinner_item);

        List<String> screenTags = store.getScreenTags();

        for(String screenTag: screenTags){
            adapter.add(screenTag);
        }
        adapter.setDropDownViewResource(R.layout.sydalio_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Stays hidden until the select-screen-name button reveals it.
        spinner.setVisibility(View.GONE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selected = adapterView.getItemAtPosition(position).toString();
                // Every spinner selection overwrites whatever was typed in the name field.
                screenNameEditText.setText(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        int apiVersion = Build.VERSION.SDK_INT;
        // The fallback is used only for SDK 30 on an emulator; every other case opens the spinner
        // with performClick.
        if (apiVersion == 30 && AppRuntime.isEmulator()) {
            canPerformClick = false;
        }
        if (!canPerformClick) {
            // performClick does not open the spinner here, so a list view is shown instead
            final ListView listView = new ListView(container.getContext());
            // The themed getColor exists from API 23 (M); lower levels use the one-argument form.
            listView.setBackgroundColor(apiVersion >= Build.VERSION_CODES.M
                    ? container.getResources().getColor(R.color.sydalio_blue, container.getContext().getTheme())
                    : container.getResources().getColor(R.color.sydalio_blue));
            spinner.setOnTouchListener(new CaptureScreenshotOverlay.ScreenshotSpinnerTouchListener(this, spinner, listView, screenNameEditText));
        }

        final Button btnCancel = container.findViewById(R.id.sydalio_button_cancel_capture);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.hideScreenshotOverlay();
            }
        });

        final Button btnSelectScreenName = container.findViewById(R.id.sydalio_button_select_screen_name);
        // Final copy of the decision so the anonymous listener below can read it.
        final boolean usePerformClick = canPerformClick;
        btnSelectScreenName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSelectScreenName.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                if (usePerformClick) {
                    spinner.performClick();
                } else {
                    // A synthetic ACTION_UP at (0, 0) with no meta state; dispatchTouchEvent hands
                    // it to the touch listener set above, which shows the ListView.
                    spinner.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0));
                }
            }
        });

        final Button btnCapture = container.findViewById(R.id.sydalio_button_confirm_capture);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Spinner spinner = container.findViewById(R.id.sydalio_spinner_screentag_select);
                // Null when the spinner has nothing selected, for example when there are no screen
                // tags.
                String selectedScreenName = spinner.getSelectedItem() != null ? (String) spinner.getSelectedItem() : null;
                String typedScreenName = screenNameEditText.getText().toString();

                // An empty field takes the spinner selection and writes it back; typed text wins
                // otherwise, e.g. empty field with Home selected sends Home, while typed Login
                // sends Login.
                if (typedScreenName.equals("")) {
                    screenNameEditText.setText(selectedScreenName);
                } else {
                    selectedScreenName = typedScreenName;
                }

                final boolean sdkEnabled = SydalioManager.sdkEnabled;

                // This first toggle hides the visible overlay; the callback's toggle shows it
                // again.
                toggleVisibility();

                store.getTagsProvider().requestData(selectedScreenName, new ApiRequest.Callback2() {
                    @Override
                    public void onResponse(ApiResponse response) {
                    }

                    // Every outcome, success included, arrives here as a code: SUCCESS, READ_ONLY
                    // and anything else each get their own toast.
                    @Override
                    public void onError(ResultCode errorCode) {
                        String message;
                        if (errorCode == ResultCode.SUCCESS) {
                            message = "Successfully uploaded screenshot.";
                        } else if (errorCode == ResultCode.READ_ONLY) {
                            message = "Failed to upload a screenshot. The current branch is set to read-only.";
                        } else {
                            message = "Failed to upload a screenshot.";
                        }

                        store.showToast(message);
                        // Posting to the main looper runs the view change on the main thread
                        // whatever thread delivered the callback; the delay of 0 only queues it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toggleVisibility();
                            }
                        }, 0);
                    }
                });
            }

        });

        return true;
    }

    /**
     * VISIBLE becomes INVISIBLE and anything else, GONE included, becomes VISIBLE; INVISIBLE keeps
     * the overlay's layout space.
     */
    public void toggleVisibility() {
        container.setVisibility((container.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
    }
}
