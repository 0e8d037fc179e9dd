/*
 * Shows an overlay for choosing a branch and, once confirmed, switches to that branch and exits
 * the app. addOverlay inflates the layout through the shared store, fills a spinner with branch
 * titles and wires the cancel and confirm buttons; render removes the container again. Confirm
 * reads the chosen title, removes the overlay and has the activity's UI thread build a
 * non-cancelable dialog with a 59-second countdown. The dialog's close button, or the countdown
 * reaching zero, passes the branch found by that title to the tags provider and exits the app,
 * while abort or any dismissal cancels the timer so neither happens.
 */
package com.sydalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.content.ContainerBinder;
import app.content.Project;

public class BranchMenuOverlay extends ContainerBinder {

    /**
     * Handles the confirm button: it reads the selected title first, then removes the overlay, and
     * hands only that title string on to the dialog.
     */
    static class BranchConfirmClickListener implements View.OnClickListener {
        private final BranchMenuOverlay overlay;
        private final Spinner spinner;

        BranchConfirmClickListener(BranchMenuOverlay overlay, Spinner spinner) {
            this.overlay = overlay;
            this.spinner = spinner;
        }

        @Override
        public void onClick(View view) {
            final String selectedBranch = (String) spinner.getSelectedItem();
            overlay.render();
            final Activity activity = overlay.store.getLocaleManager().getActivity();
            // runOnUiThread runs the runnable at once when already on the UI thread and queues it
            // otherwise.
            activity.runOnUiThread(new ConfirmDialogRunnable(this, activity, selectedBranch));
        }

        /**
         * Builds and shows the confirmation dialog, keeping the chain back to the listener and
         * overlay so the nested timer and buttons can reach the store and the selected branch.
         */
        static class ConfirmDialogRunnable implements Runnable {
            private final Activity activity;
            private final BranchConfirmClickListener confirmListener;
            private final String selectedBranch;

            ConfirmDialogRunnable(BranchConfirmClickListener confirmListener, Activity activity, String selectedBranch) {
                this.confirmListener = confirmListener;
                this.activity = activity;
                this.selectedBranch = selectedBranch;
            }

            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                // Back press and outside touches cannot close it, so it ends only through the
                // close or abort buttons or the countdown.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.al_enable_draft_mode_dialog_confirmation);
                final TextView doAndExitBtn = dialog.findViewById(R.id.enableDraftModeDialogConfirmationWillCloseInXSeconds);
                // 59 seconds with one tick per second; this one timer object is also handed to the
                // abort and dismiss listeners so both can cancel it.
                final CloseCountdownTimer closeCountdownTimer = new CloseCountdownTimer(this, 59 * 1000, 1000, doAndExitBtn);

                closeCountdownTimer.start();

                TextView bodyTitle = dialog.findViewById(R.id.enable_draft_mode_confirmation_close_application_question);
                final TextView bodyView = dialog.findViewById(R.id.enable_draft_mode_dialog_confirmation_reopen_application);

                // The selected branch title is formatted into the title string resource.
                bodyTitle.setText(activity.getString(R.string.ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_TITLE, selectedBranch));
                String body = activity.getString(R.string.ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_BODY);
                bodyView.setText(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION);
                bodyView.setText(body);

                Button closeBtn = (Button) dialog.findViewById(R.id.sydalio_button_close);
                closeBtn.setOnClickListener(new CloseClickListener(this));

                Button cancelBtn = (Button) dialog.findViewById(R.id.sydalio_button_abort);
                cancelBtn.setOnClickListener(new AbortClickListener(this, closeCountdownTimer, dialog));

                // Any dismissal, not only abort, cancels the timer, so onFinish cannot switch
                // branches after the dialog is gone.
                dialog.setOnDismissListener(new DialogDismissListener(this, closeCountdownTimer));

                dialog.show();
                // Asks for the soft keyboard to stay visible on the dialog's window, set after
                // show.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            /**
             * Updates the countdown label each second and, at zero, does the same branch switch
             * and exit as the close button.
             */
            static class CloseCountdownTimer extends CountDownTimer {
                private final ConfirmDialogRunnable runnable;
                private final TextView textView;

                CloseCountdownTimer(ConfirmDialogRunnable runnable, long millis, long step, TextView textView) {
                    super(millis, step);
                    this.runnable = runnable;
                    this.textView = textView;
                }

                @Override
                public void onFinish() {
                    // The branch is looked up by the spinner title and passed to the tags
                    // provider's onResponse before the app is told to exit.
                    ApiService requests = runnable.confirmListener.overlay.store.getTagsProvider();
                    requests.onResponse(runnable.confirmListener.overlay.store.getBranchByName(runnable.selectedBranch));
                    runnable.confirmListener.overlay.store.getLocaleManager().exitApp();
                }

                @Override
                public void onTick(long timeLeft) {
                    // timeLeft is in milliseconds and integer division truncates, so adding 1
                    // shows the second in progress: 58400 ms gives 58 + 1 = 59, 400 ms gives 0 + 1
                    // = 1. Flag 0 parses the text as HTML in legacy mode.
                    textView.setText(
                            HtmlCompat.fromHtml(
                                    runnable.activity.getString(R.string.ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS,
                                            runnable.selectedBranch,
                                            timeLeft / 1000  + 1),
                                    0));
                }
            }

            /**
             * Immediate form of the countdown's onFinish: switches to the selected branch without
             * waiting and exits the app.
             */
            static class CloseClickListener implements View.OnClickListener {
                private final ConfirmDialogRunnable runnable;

                CloseClickListener(ConfirmDialogRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onClick(View view) {
                    ApiService requests = runnable.confirmListener.overlay.store.getTagsProvider();
                    requests.onResponse(runnable.confirmListener.overlay.store.getBranchByName(runnable.selectedBranch));
                    runnable.confirmListener.overlay.store.getLocaleManager().exitApp();
                }
            }

            /**
             * Aborts by stopping the countdown before dismissing, so onFinish never runs and the
             * app stays open.
             */
            static class AbortClickListener implements View.OnClickListener {
                private final ConfirmDialogRunnable runnable;
                private final CountDownTimer timer;
                private final Dialog dialog;

                AbortClickListener(
                            ConfirmDialogRunnable runnable,
                            CountDownTimer timer,
                            Dialog dialog
                        )
                {
                    this.runnable = runnable;
                    this.timer = timer;
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View view) {
                    timer.cancel();
                    dialog.dismiss();
                }
            }

            /**
             * Covers dismissals that do not go through the abort button, so the countdown cannot
             * outlive the dialog.
             */
            static class DialogDismissListener implements DialogInterface.OnDismissListener {
                private final ConfirmDialogRunnable runnable;
                private final CountDownTimer timer;

                DialogDismissListener(ConfirmDialogRunnable runnable, CountDownTimer timer) {
                    this.runnable = runnable;
                    this.timer = timer;
                }

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timer.cancel();
                }
            }
        }
    }

    public BranchMenuOverlay(OverlayManager instance) {
        super(instance);
    }


    /**
     * Removes the overlay through the store; container is cleared only when removal succeeds, so
     * after a failed removal addOverlay keeps refusing to add another.
     */
    @Override
    public void render() {
        SydalioLogger.debug("Removing Issue Overlay");
        if(store.removeOverlay(container)) {
            container = null;
        }
    }

    /**
     * Returns false without changes when the overlay is already shown or the store cannot create
     * the view; otherwise returns true after wiring the spinner and both buttons.
     */
    public boolean addOverlay() {
        if (container != null) {
            SydalioLogger.debug("Branch Menu Overlay is already active! Can't add!");
            return false;
        }
        container = store.createOverlayView(R.layout.sydalio_overlay_branch_menu);

        if (container == null) {
            SydalioLogger.debug("Branch Menu Overlay couldn't be added.");
            return false;
        }

        final Spinner spinner = container.findViewById(R.id.sydalio_spinner_branch_select);
        ArrayAdapter adapter = new ArrayAdapter(container.getContext(), R.layout.sydalio_spinner_item);
        // the current branch is listed first, followed by all others
        for(Project project : store.getBranches()) {
            assert store.branchName != null;
            // First pass adds only the project whose id equals the current branch name, the second
            // adds the rest in list order, e.g. projects a, b, c with b current become b, a, c.
            if (store.branchName.equals(project.projectId))
                adapter.add(project.title);
        }
        for(Project project : store.getBranches()) {
            assert store.branchName != null;
            if (!store.branchName.equals(project.projectId))
                adapter.add(project.title);
        }
        adapter.setDropDownViewResource(R.layout.sydalio_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        final Button btnCancel = container.findViewById(R.id.sydalio_button_cancel_branch);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to the store's closeBranchMenu rather than calling render here.
                store.closeBranchMenu();
            }
        });

        final Button btnconfirm = container.findViewById(R.id.sydalio_button_confirm_branch);
        // The listener keeps the spinner, not its value, so the selection is read at click time.
        btnconfirm.setOnClickListener(new BranchConfirmClickListener(this, spinner));

        return true;
    }
}
