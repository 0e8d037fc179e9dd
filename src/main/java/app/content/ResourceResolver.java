/*
 * Implements Localizer by reading Android strings, string arrays, resource ids and entry names
 * from whatever source object a caller passes. A source may be Resources, a Context, a platform or
 * AndroidX Fragment, a TypedArray, or any object with reflective getString/getStringArray methods.
 * The first context seen through configure/initialize is kept together with its Resources. After
 * that, resolveContext and resolveResources return the kept values and ignore the source.
 * usedReflection records that some source had to be inspected.
 */
package app.content;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;

import androidx.annotation.Nullable;

import com.sydalio.android.SydalioLogger;

public class ResourceResolver implements Localizer {
	/**
	 * May be null. It is called with the application context only when a context is first stored
	 * without overwrite.
	 */
	public final ContextInitializer contextListener;
	public final SdkVersionProvider sdkProvider;
	/**
	 * Set to true on each path that inspects a source object. Nothing shown here resets it.
	 */
	public boolean usedReflection;
	public Context context = null;
	public Resources resources = null;

	public ResourceResolver(ContextInitializer contextInitializer) {
		this.usedReflection = false;
		this.contextListener = contextInitializer;
		this.sdkProvider = new AndroidVersionProvider();
	}

	@Nullable
	public final Context resolveContext(Object raw) {
		// A Context source is returned without being stored. Fragment contexts are stored through
		// initialize.
		if (this.context != null) {
			return this.context;
		}
		if (raw == null) {
			return null;
		}
		Context context;
		this.usedReflection = true;
		if (raw instanceof Context) {
			return (Context) raw;
		} else if ((raw instanceof Fragment) && this.sdkProvider.getSdkVersion() >= Build.VERSION_CODES.M) {
			Fragment fragment = (Fragment) raw;
			context = fragment.getContext();
		} else if (!(raw instanceof androidx.fragment.app.Fragment)) {
			return null;
		} else {
			androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) raw;
			context = fragment.getContext();
		}
		initialize(context);
		return context;
	}

	@Nullable
	public final String getStringByReflection(@Nullable Object source, int resId, Object... args) {
		String text = null;
		if (source == null) {
			return null;
		}
		this.usedReflection = true;
		if (source instanceof TypedArray) {
			// For a TypedArray, resId is used as an attribute index, not a resource id.
			return ((TypedArray) source).getString(resId);
		}
		SydalioLogger.warn("Warning 22 - getString fallback via reflection. Please contact Sydalio support.");
		// Uses getString(int, Object[]) when args are present and getString(int) otherwise. A
		// missing method or a failed call yields null.
		try {
			text = (String) (args != null && args.length != 0
					? source.getClass().getMethod("getString", Integer.TYPE, Object[].class).invoke(source, resId, args)
					: source.getClass().getMethod("getString", Integer.TYPE).invoke(source, resId));
		} catch (Exception unused) {
		}
		return text;
	}

	@Nullable
	public final Resources resolveResources(Object raw) {
		if (this.resources != null) {
			return this.resources;
		}
		if (raw == null) {
			return null;
		}
		this.usedReflection = true;
		// On this first call, the source's own Resources are returned. The cached field is only
		// filled through initialize.
		if (raw instanceof Resources) {
			return (Resources) raw;
		}
		if (raw instanceof Context) {
			Context context2 = (Context) raw;
			initialize(context2);
			return context2.getResources();
		} else if ((raw instanceof Fragment) && this.sdkProvider.getSdkVersion() >= Build.VERSION_CODES.M) {
			Fragment fragment = (Fragment) raw;
			initialize(fragment.getContext());
			return fragment.getResources();
		} else if (!(raw instanceof androidx.fragment.app.Fragment)) {
			return null;
		} else {
			androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) raw;
			initialize(fragment.getContext());
			return fragment.getResources();
		}
	}

	@Override
	@Nullable
	public String getLanguage() {
		// Returns the stored context's package name, or null before any context is stored.
		return resolvePackageName(null);
	}

	@Override
	public int getResourceId(String name, String type, String packageName) {
		int resId;
		if (this.resources != null) {
			resId = this.resources.getIdentifier(name, type, packageName);
		} else {
			resId = -1;
		}
		if (resId != -1) {
			try {
				// A numeric name resolving to itself is not a real resource lookup
				if (Integer.parseInt(name) == resId) {
					return -1;
				}
			} catch (NumberFormatException unused) {
			}
		}
		return resId;
	}

	@Override
	public boolean isEnabled() {
		// True once configure has stored a context.
		return this.context != null;
	}

	@Override
	@Nullable
	public String getString2(@Nullable Object source, int resId) {
		// Returns the resource's entry name; for example, an id declared as "app_name" yields
		// "app_name". It is null with an error log when no Resources are found.
		Resources resolveResources = resolveResources(source);
		if (resolveResources == null) {
			SydalioLogger.error("getResourceEntryName no resources found.");
			return null;
		}
		return resolveResources.getResourceEntryName(resId);
	}

	@Override
	public String[] getStringArray(@Nullable Object source, String name, int resId) {
		try {
			// A non-positive resId is looked up by name as type "array" in the source's package.
			// Any exception yields null.
			if (resId <= 0) {
				resId = getResourceId(name, "array", getLabel(source));
			}
			if (resId > 0) {
				return getStringArrayById(source, resId);
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	@Override
	@Nullable
	public String getText(@Nullable Object source, int resId) {
		Resources resolveResources = resolveResources(source);
		if (resolveResources == null) {
			// With no Resources available, the text is read reflectively from the source itself.
			return getStringByReflection(source, resId);
		}
		return resolveResources.getString(resId);
	}

	@Override
	@Nullable
	public String getLabel(@Nullable Object source) {
		return resolvePackageName(resolveContext(source));
	}

	@Override
	@Nullable
	public Context getContext() {
		return this.context;
	}

	@Override
	@Nullable
	public String formatString(@Nullable Object source, String name, int resId, Object... args) {
		try {
			// Like getStringArray, but the name is looked up as type "string" and the text is
			// formatted with args.
			if (resId <= 0) {
				resId = getResourceId(name, "string", getLabel(source));
			}
			if (resId > 0) {
				return formatArgs(source, resId, args);
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	@Override
	@Nullable
	public String getStringFromContext(@Nullable Context context, int resId) {
		// Goes through resolveResourceName to getString2, so the result is the entry name, not the
		// text. Once a context is stored, its Resources are used instead of these.
		Resources resources = null;
		if (context != null) {
			initialize(context);
			resources = context.getResources();
		}
		return resolveResourceName(resources, resId);
	}

	@Override
	public void configure(@Nullable Context context, boolean overwrite) {
		if (context == null) {
			SydalioLogger.error("The given context was null.");
		} else if (overwrite) {
			this.context = context;
			this.resources = context.getResources();
		} else {
			if (this.context == null) {
				Context applicationContext;
				if (context instanceof Application) {
					applicationContext = context;
				} else {
					applicationContext = context.getApplicationContext();
				}
				this.context = applicationContext;
				SydalioLogger.error("Context set.");
				if (this.contextListener != null) {
					this.contextListener.initialize(applicationContext);
				}
			}
			if (this.resources == null) {
				this.resources = this.context.getResources();
				SydalioLogger.error("Resources set.");
			}
		}
	}

	@Override
	public void initialize(@Nullable Context context) {
		configure(context, false);
	}

	@Override
	@Nullable
	public String formatArgs(@Nullable Object source, int resId, Object... args) {
		Resources resolveResources = resolveResources(source);
		if (resolveResources == null) {
			return getStringByReflection(source, resId, args);
		}
		// Without args, the string is returned as stored. With args, Resources formats it the way
		// String.format does.
		return (args == null || args.length <= 0) ? resolveResources.getString(resId) : resolveResources.getString(resId, args);
	}

	@Override
	@Nullable
	public String[] getStringArrayById(@Nullable Object source, int resId) {
		Resources resolveResources = resolveResources(source);
		if (resolveResources != null) {
			return resolveResources.getStringArray(resId);
		}
		if (source != null) {
			// Falls back to a reflective getStringArray(int) on the source. Any failure yields
			// null.
			this.usedReflection = true;
			try {
				return (String[]) source.getClass().getMethod("getStringArray", Integer.TYPE).invoke(source, resId);
			} catch (Exception unused) {
			}
		}
		return null;
	}

	@Nullable
	public String resolvePackageName(@Nullable Context context) {
		if (this.context == null) {
			if (context == null) {
				return null;
			}
			initialize(context);
		} else {
			context = this.context;
		}
		return context.getPackageName();
	}

	@Nullable
	public String resolveResourceName(@Nullable Resources resources, int resId) {
		return getString2(resources, resId);
	}

	@Override
	@Nullable
	public String getStringById(int resId) {
		return getString2(null, resId);
	}
}
