/*
 * Static entry points that forward translation and UI-localization calls to the SydalioManager
 * singleton. String and array lookups go through its translator, while menu, action bar, hint,
 * text and dialog calls go to manager methods. setHint and setText check the view type first; on a
 * mismatch they report an error code instead of forwarding. createHelper does not touch the
 * manager and simply builds a ReminderRepository.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.content.AndroidVersionProvider;
import app.content.SdkVersionProvider;

public final class SydalioHelper {

	static SdkVersionProvider logger = new AndroidVersionProvider();

	/**
	 * Every method here delegates to the SydalioManager singleton, so the manager must be
	 * available before any of them is called.
	 */
	public static String [] getStringArray(Object object, int id){
		return SydalioManager.getInstance().translator.getStringArray(object, id);
	}

	public static String getString(Object object, int resId){
		return SydalioManager.getInstance().translator.getStringById(object, resId);
	}

	public static String getFormattedString(Object object, int id, Object... formatArgs)
	{
		// null is passed as the translator's third argument, ahead of the format arguments.
		return SydalioManager.getInstance().translator.getFormattedString(object, id, null, formatArgs);
	}

	public static String getTypedString(TypedArray typedArray, int index) {
		return SydalioManager.getInstance().translator.getStringFromArray(typedArray, index);
	}

	public static void applyMenu(int id, Menu menu){
		SydalioManager.getInstance().localizeBottomNavigationMenu(id, menu);
	}

	/**
	 * Only the context is used: the manager refreshes its resources from it, and the view name and
	 * attributes are not read.
	 */
	public static void initView(String qualifiedViewName, Context context, AttributeSet attributeSet){
		SydalioManager.getInstance().refreshResources(context);
	}

	/**
	 * Forwards to setActionBarSubtitle, while applyStyle below forwards to setActionBarTitle.
	 */
	public static void applyTag(Object layout, int id) {
		SydalioManager.getInstance().setActionBarSubtitle(layout, id);
	}

	public static void applyStyle(Object layout, int id) {
		SydalioManager.getInstance().setActionBarTitle(layout, id);
	}

	public static void setHint(Object view, int id){
		// A non-View is not localized; error _807 is reported with no exception attached.
		if(view instanceof View){
			SydalioManager.getInstance().setLocalizedHint((View)view, id);
		} else{
			SydalioLogger.reportError(LogCode._807, null,
					"Sydalio: SetHint error (2). Contact support and/or use @NoSydalio for your class");
		}
	}

    /**
     * Forwards to the manager's setDialogMessage and returns whatever builder that call gives
     * back.
     */
    public static AlertDialog.Builder setTitle(AlertDialog.Builder builder, int id){
		return SydalioManager.getInstance().setDialogMessage(builder,id);
    }

    public static AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, int id, DialogInterface.OnClickListener listener){
        return SydalioManager.getInstance().setDialogPositiveButton(builder, id, listener);
    }

    public static AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder, int id, DialogInterface.OnClickListener listener){
        return SydalioManager.getInstance().setDialogNegativeButton(builder, id, listener);
    }

	public static void setText(Object view, int id){
		// Only a TextView is localized; anything else reports error _800 instead.
		if(view instanceof TextView) {
			SydalioManager.getInstance().localizeText((TextView) view, id);
		} else {
			SydalioLogger.reportError(LogCode._800, null,
					"Sydalio: SetText error (1). Contact support and/or use @NoSydalio for your class");
		}
	}

    public static ReminderRepository createHelper(Context context) {
        return new ReminderRepository(context);
    }
}
