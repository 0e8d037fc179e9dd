/*
 * Returns the fragment registered under a tag, creating and adding it to a container when the tag
 * is not yet present.
 */
package cn.pritenix.common.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentHelper {

    public static <FG extends Fragment> Fragment loadFragment(FragmentManager fragmentManager, int containerViewId, Class<FG> instanceClass, String fragmentTag, Bundle bundle) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            try {
                // Reflection needs a public no-argument constructor. If it fails, the error is
                // printed, null is returned and nothing is added.
                fragment = instanceClass.newInstance();
                // The bundle is applied only to newly created fragments, never to one found by
                // tag.
                if (bundle != null)
                    fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null)
                fragmentManager.beginTransaction().add(containerViewId, fragment, fragmentTag).commitAllowingStateLoss();
        }
        return fragment;
    }
}
