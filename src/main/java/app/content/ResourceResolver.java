package app.content;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.Nullable;

import com.sydalio.android.SydalioLogger;

public class ResourceResolver implements Localizer {
	public final ContextInitializer contextListener;
	public final SdkVersionProvider sdkProvider;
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
		} else if ((raw instanceof Fragment) && this.sdkProvider.getSdkVersion() >= 23) {
			Fragment fragment = (Fragment) raw;
			context = fragment.getContext();
		} else if (!(raw instanceof androidx.fragment.app.Fragment)) {
			return null;
		} else {
			androidx.fragment.app.Fragment fragment2 = (androidx.fragment.app.Fragment) raw;
			context = fragment2.getContext();
		}
		initialize(context);
		return context;
	}

	@Nullable
	public final String getStringByReflection(@Nullable Object obj, int i, Object... args) {
		String str = null;
		if (obj == null) {
			return null;
		}
		this.usedReflection = true;
		if (obj instanceof TypedArray) {
			return ((TypedArray) obj).getString(i);
		}
		SydalioLogger.warn("Warning 22 - getString fallback via reflection. Please contact Sydalio support.");
		try {
			str = (String) (args != null && args.length != 0
					? obj.getClass().getMethod("getString", Integer.TYPE, Object[].class).invoke(obj, i, args)
					: obj.getClass().getMethod("getString", Integer.TYPE).invoke(obj, i));
		} catch (Exception unused) {
		}
		return str;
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
		if (raw instanceof Resources) {
			return (Resources) raw;
		}
		if (raw instanceof Context) {
			Context context2 = (Context) raw;
			initialize(context2);
			return context2.getResources();
		} else if ((raw instanceof Fragment) && this.sdkProvider.getSdkVersion() >= 23) {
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
		return resolvePackageName(null);
	}

	@Override
	public int getResourceId(String str, String str2, String str3) {
		int i;
		if (this.resources != null) {
			i = this.resources.getIdentifier(str, str2, str3);
		} else {
			i = -1;
		}
		if (i != -1) {
			try {
				// A numeric name resolving to itself is not a real resource lookup
				if (Integer.parseInt(str) == i) {
					return -1;
				}
			} catch (NumberFormatException unused) {
			}
		}
		return i;
	}

	@Override
	public boolean isEnabled() {
		return this.context != null;
	}

	@Override
	@Nullable
	public String getString2(@Nullable Object obj, int i) {
		Resources resolveResources = resolveResources(obj);
		if (resolveResources == null) {
			SydalioLogger.error("getResourceEntryName no resources found.");
			return null;
		}
		return resolveResources.getResourceEntryName(i);
	}

	@Override
	public String[] getStringArray(@Nullable Object obj, String str, int i) {
		try {
			if (i <= 0) {
				i = getResourceId(str, "array", getLabel(obj));
			}
			if (i > 0) {
				return getStringArrayById(obj, i);
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	@Override
	@Nullable
	public String getText(@Nullable Object obj, int i) {
		Resources resolveResources = resolveResources(obj);
		if (resolveResources == null) {
			return getStringByReflection(obj, i);
		}
		return resolveResources.getString(i);
	}

	@Override
	@Nullable
	public String getLabel(@Nullable Object obj) {
		return resolvePackageName(resolveContext(obj));
	}

	@Override
	@Nullable
	public Context getContext() {
		return this.context;
	}

	@Override
	@Nullable
	public String formatString(@Nullable Object obj, String str, int i, Object... objArr) {
		try {
			if (i <= 0) {
				i = getResourceId(str, "string", getLabel(obj));
			}
			if (i > 0) {
				return formatArgs(obj, i, objArr);
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	@Override
	@Nullable
	public String getStringFromContext(@Nullable Context context, int i) {
		Resources resources = null;
		if (context != null) {
			initialize(context);
			resources = context.getResources();
		}
		return resolveResourceName(resources, i);
	}

	@Override
	public void configure(@Nullable Context context, boolean z) {
		if (context == null) {
			SydalioLogger.error("The given context was null.");
		} else if (z) {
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
	public String formatArgs(@Nullable Object obj, int i, Object... objArr) {
		Resources resolveResources = resolveResources(obj);
		if (resolveResources == null) {
			return getStringByReflection(obj, i, objArr);
		}
		return (objArr == null || objArr.length <= 0) ? resolveResources.getString(i) : resolveResources.getString(i, objArr);
	}

	@Override
	@Nullable
	public String[] getStringArrayById(@Nullable Object obj, int i) {
		Resources resolveResources = resolveResources(obj);
		if (resolveResources != null) {
			return resolveResources.getStringArray(i);
		}
		if (obj != null) {
			this.usedReflection = true;
			try {
				return (String[]) obj.getClass().getMethod("getStringArray", Integer.TYPE).invoke(obj, i);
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
	public String resolveResourceName(@Nullable Resources resources, int i) {
		return getString2(resources, i);
	}

	@Override
	@Nullable
	public String getStringById(int i) {
		return getString2(null, i);
	}
}
