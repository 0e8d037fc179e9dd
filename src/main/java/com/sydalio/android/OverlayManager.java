/*
 * Manages the floating draft-mode overlays and the shared data they read: project branches, the
 * branch name, screen tags and the locale runtime. At most one overlay is tracked in
 * activeOverlay. Each show method refuses a duplicate of the current type, builds the new overlay,
 * and only if it attaches calls render() on the previous one and takes its place. The hide and
 * close methods leave the current overlay and return to the draft menu. createOverlayView does the
 * actual window work, adding an inflated layout to the WindowManager as a system overlay window.
 */
package com.sydalio.android;

import static com.sydalio.android.SydalioLogger.debug;
import static com.sydalio.android.SydalioLogger.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.ContainerBinder;
import app.content.Project;
import app.content.ValueConsumer;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {

	@NonNull
	public final AppRuntime localeManager;
	@Nullable
	public final List<Project> branches;
	@Nullable
	public final String branchName;
	@NonNull
	public final ApiService tagsProvider;
	@NonNull
	public final Context context;
	public final boolean draftMode;
	/**
	 * Starts as an empty list, so getScreenTags never returns null, and is replaced wholesale by
	 * the list the tags provider delivers.
	 */
	public List<String> screenTags = new ArrayList<>();
	@Nullable
	public ContainerBinder activeOverlay = null;

	public OverlayManager(@NonNull final Context context, @NonNull final AppRuntime localeManager, final boolean draftModeEnabled, @Nullable final String branchName, @Nullable final List<Project> branches, @NonNull final ApiService tagsProvider ) {
		this.context = context;
		this.localeManager = localeManager;
		this.draftMode = draftModeEnabled;
		this.branches = branches;
		this.branchName = branchName;
		this.tagsProvider = tagsProvider;

		// The delivered list is stored as given, and a null result leaves the previous list in
		// place.
		tagsProvider.onLanguages(new ValueConsumer<List<String>>() {
			@Override
			public void execute(final List<String> list) {
				debug("loadScreentags result %s, size %s", list, list != null ? list.size() : null);
				if(list == null) {
					debug("Screen Tag List returned null!");
				} else {
					screenTags = list;
				}
			}
		});
	}

	/**
	 * Creates a draft menu overlay that floats above the UI.
	 * This method checks if the draft mode is enabled and if needed permissions are set.
	 *
	 * @param res resource id of draft menu overlay layout
	 * @return the added view if the draft menu could be created (only in draft mode and,
	 *         on Android 6.0 or newer, with the overlay permission; exceptions thrown
	 *         while adding the window are handled), {@code null} otherwise
	 */
	@Nullable
	public ViewGroup createOverlayView(final int res) {
		ViewGroup view = null;
		if(!draftMode) {
			debug("Overlay will only be added in draftmode!");
			return null;
		}
		// API level 23 is where drawing overlays became a runtime permission, so older devices
		// skip this check.
		final int android6_MarshMallow = 23;
		if(Build.VERSION.SDK_INT >= android6_MarshMallow) {
			if(!Settings.canDrawOverlays(this.context)) {
				error("Could not create draft menu overlay. You need to manually activate the settings permission: 'ACTION_MANAGE_OVERLAY_PERMISSION'.");
				// When an activity is available the system settings screen is opened so the user
				// can grant the permission; null is still returned, so the caller has to try again
				// after the grant.
				Activity activity = localeManager.getActivity();
				if(activity != null) {
					activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
				}
				return null;
			}
		}

		int paramType;
		// From Android O, TYPE_APPLICATION_OVERLAY is the type allowed for app overlay windows;
		// TYPE_PHONE serves older versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			paramType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			paramType =  WindowManager.LayoutParams.TYPE_PHONE;
		}
		// FLAG_NOT_TOUCH_MODAL passes touches outside the overlay on to the windows behind it, and
		// FLAG_WATCH_OUTSIDE_TOUCH still reports them to the overlay as outside events.
		int paramflags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

		// Inflated with no parent because the window manager becomes its parent; the layout params
		// come from windowParams instead.
		ViewGroup viewToAdd = (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(res, null);
		WindowManager wM = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, paramType, paramflags, PixelFormat.TRANSLUCENT);
		windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		// The try-catch clause handles not successfully created draft menu overlays
		try {
			if(wM != null) {
				wM.addView(viewToAdd, windowParams);
				view = viewToAdd;
			} else {
				// A missing window manager is thrown so that it goes through the same logging and
				// null result as a failed addView.
				throw new Exception();
			}
		} catch(Exception e) {
			// adding the window fails e.g. if the permission
			// 'SYSTEM_ALERT_WINDOW' is missing
			debug("Error adding overlay : %s", e);
			error("Could not create draft menu overlay. You might need to add the permission: 'android.permission.SYSTEM_ALERT_WINDOW' to your manifest.");
		}

		return view;
	}

	/**
	 * get branch by name
	 *
	 * @param name branch name (title) to search for
	 * @return the Branch if found or null
	 */
	public Project getBranchByName(final String name) {
		// isBranchingEnabled guarantees that branches is non-null. The first project whose title
		// equals the name wins, and the result is null when branching is off or nothing matches.
		if(isBranchingEnabled()) {
			assert branches != null;
			for(Project project : branches) {
				if(project.title.equals(name)) {
					return project;
				}
			}
		}
		return null;
	}

	/**
	 * Opens the draft menu overlay.
	 */
	public boolean showDraftMenuOverlay() {
		// Returns false without building a second draft menu when one is already active.
		if(this.activeOverlay != null && this.activeOverlay instanceof DraftMenuOverlay) {
			return false;
		}

		DraftMenuOverlay overlay = new DraftMenuOverlay(this);
		// The previous overlay is rendered and replaced only when the new menu actually shows; on
		// failure it stays active.
		if(overlay.showOverlay()) {
			if(this.activeOverlay != null) {
				this.activeOverlay.render();
			}
			this.activeOverlay = overlay;
			return true;
		}

		return false;
	}

	/**
	 * Returns true only when the window manager removed the view; any exception, such as a view
	 * that is not attached, is logged and yields false.
	 */
	public boolean removeOverlay(ViewGroup viewToRemove) {
		if(viewToRemove == null) {
			debug("Overlay is not active! Can't remove!");
			return false;
		}
		try {
			WindowManager wM = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
			if(wM != null) {
				wM.removeView(viewToRemove);
			} else {
				throw new Exception();
			}
		} catch(Exception e) {
			debug("Error removing overlay : %s", e);
			return false;
		}
		debug("Removed Overlay!");
		return true;
	}

	public void closeBranchMenu() {
		// activeOverlay is cleared before the draft menu is shown so that showDraftMenuOverlay
		// does not call render() on the branch menu a second time.
		if(this.activeOverlay instanceof BranchMenuOverlay) {
			this.activeOverlay.render();
			this.activeOverlay = null;
			this.showDraftMenuOverlay();
		}
	}

	/**
	 * Shows a toast on the main thread.
	 */
	public void showToast(final String pText) {
		Handler handler = new Handler(Looper.getMainLooper());
		// Posting to the main looper with zero delay makes the toast run on the main thread
		// whatever thread calls this.
		handler.postDelayed(new Runnable() {
			public void run() {
				Toast.makeText(context, pText, Toast.LENGTH_LONG).show();
			}
		}, 0);
	}

	public void hideScreenshotOverlay() {
		// activeOverlay is not cleared here; showDraftMenuOverlay calls render() on the screenshot
		// overlay itself when the draft menu replaces it, and leaves it active if the menu fails.
		if(this.activeOverlay instanceof CaptureScreenshotOverlay) {
			this.showDraftMenuOverlay();
		}
	}

	public void hideCaptureOverlay() {
		if(this.activeOverlay instanceof AlertDialogBuilder) {
			this.activeOverlay.render();
			this.activeOverlay = null;
			this.showDraftMenuOverlay();
		}
	}

	public void hideStringsTagOverlay() {
		if(this.activeOverlay instanceof TagOverlay) {
			this.activeOverlay.render();
			this.activeOverlay = null;
			this.showDraftMenuOverlay();
		}
	}

	@NonNull
	public ApiService getTagsProvider() {
		return this.tagsProvider;
	}

	/**
	 * Returns a new list on each call, empty when branching is off, so callers can change it
	 * without touching branches.
	 */
	public List<Project> getBranches() {
		final ArrayList<Project> branchList = new ArrayList<>();
		if(isBranchingEnabled()) {
			assert this.branches != null;
			branchList.addAll(this.branches);
		}
		return branchList;
	}

	@NonNull
	public AppRuntime getLocaleManager() {
		return this.localeManager;
	}

	public List<String> getScreenTags() {
		return screenTags;
	}

	/**
	 * check if overlay is active
	 *
	 * @return true if active
	 */
	public boolean isOverlayActive() {
		// A tracked overlay counts as active only while hasContainer reports true.
		return this.activeOverlay != null && this.activeOverlay.hasContainer();
	}

	/**
	 * is branching project
	 *
	 * @return true if branches are present and a branch name is set
	 */
	public boolean isBranchingEnabled() {
		// All three conditions must hold; a branch list without a branch name still counts as not
		// branching.
		return branches != null && !branches.isEmpty() && this.branchName != null;
	}

	public void showBranchMenu() {
		if(!isBranchingEnabled()) {
			debug("branching not enabled.");
			return;
		}
		if(this.activeOverlay != null) {
			if(this.activeOverlay instanceof BranchMenuOverlay) {
				debug("BranchMenuOverlay already active");
				return;
			}
		}
		// Same swap pattern as the draft menu: render() is called on the old overlay only after
		// addOverlay succeeded.
		BranchMenuOverlay overlay = new BranchMenuOverlay(this);
		if(overlay.addOverlay()) {
			if(this.activeOverlay != null) {
				this.activeOverlay.render();
			}
			this.activeOverlay = overlay;
		}
	}

	/**
	 * Opens the Screenshot overlay.
	 */
	public void showScreenshotOverlay() {
		if(this.activeOverlay != null && this.activeOverlay instanceof CaptureScreenshotOverlay) {
			debug("CaptureScreenshotOverlay already active");
			return;
		}
		CaptureScreenshotOverlay overlay = new CaptureScreenshotOverlay(this);
		if(overlay.addOverlay()) {
			if(this.activeOverlay != null) {
				this.activeOverlay.render();
			}
			this.activeOverlay = overlay;
		}
	}

	public void showCaptureOverlay() {
		if(this.activeOverlay != null) {
			if(this.activeOverlay instanceof AlertDialogBuilder) {
				debug("CaptureScreenshotOverlay already active");
				return;
			}
		}
		AlertDialogBuilder overlay = new AlertDialogBuilder(this);
		if(overlay.addOverlay()) {
			if(this.activeOverlay != null) {
				this.activeOverlay.render();
			}
			this.activeOverlay = overlay;
		}
	}

	public void showStringsTagOverlay() {
		if(this.activeOverlay != null) {
			if(this.activeOverlay instanceof TagOverlay) {
				debug("StringsTag overlay already active");
				return;
			}
		}
		TagOverlay overlay = new TagOverlay(this);
		if(overlay.addOverlay()) {
			if(this.activeOverlay != null) {
				this.activeOverlay.render();
			}
			this.activeOverlay = overlay;
		}
	}

	/**
	 * render() is called on the current overlay, but the reference in activeOverlay is kept.
	 */
	public void removeActiveOverlay() {
		if(this.activeOverlay != null) {
			this.activeOverlay.render();
		}
	}
}
