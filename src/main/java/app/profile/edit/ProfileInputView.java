/*
 * Presenter contract for saving a profile, where birthday, height and weight arrive as
 * CustomItemView rows rather than plain values.
 */
package app.profile.edit;

import cn.pritenix.base.Presenter;
import cn.pritenix.common.view.CustomItemView;

public interface ProfileInputView extends Presenter {

	void saveUserInfo(String userName, String activity, String gender, CustomItemView birthday, CustomItemView height, CustomItemView weight);


}
