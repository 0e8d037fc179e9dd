/*
 * Checks profile input field by field and, when all fields are present, stores it in UserInfoPrefs
 * and ActivityStack only, with no network call. If a field is missing, the string resource of the
 * first missing field goes to the view instead.
 */
package app.profile.edit;

import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.view.CustomItemView;

import app.activity.ActivityStack;
import app.prefs2.UserInfoPrefs;

/**
 * user profile
 * deprecated
 */

@Deprecated
public class ProfilePresenter implements ProfileInputView {


	private ProfileResultView view;

	@Override
	public void attachView(BaseView2 view) {
		this.view = (ProfileResultView) view;
		// Clears the name held in ActivityStack each time a view attaches.
		ActivityStack.getInstance().resetName();
	}

	@Override
	public void detachView() {

	}

	/**
	 * Checks in fixed order (name, gender, birthday, height, weight) and returns the resource id
	 * of the first missing one, or -1. A row counts as set only when its tag is not null.
	 */
	private int validateInput(String userName, String gender, CustomItemView birthday, CustomItemView heightCustomItemView, CustomItemView weightCustomItemView) {

		if (TextUtils.isEmpty(userName)) {
			return R.string.hint_input_nick;
		}

		if (TextUtils.isEmpty(gender)) {
			return R.string.txt_sex;
		}

		if (birthday.getTag() == null) {
			return R.string.ces_date_of_birth;
		}

		if (heightCustomItemView.getTag() == null) {
			return R.string.txt_height;
		}

		if (weightCustomItemView.getTag() == null) {
			return R.string.txt_weight;
		}

		return -1;
	}

	@Override
	public void saveUserInfo(String userName, String activity, String gender, CustomItemView birthday, CustomItemView heightCustomItemView, CustomItemView weightCustomItemView) {

		int validation = validateInput(userName, gender, birthday, heightCustomItemView, weightCustomItemView);
		if (validation != -1) {
			// The view receives the resource id naming the missing field.
			view.showProgress(validation);
			return;
		}
		// An empty activity leaves the name cleared in attachView as it is.
		if (!TextUtils.isEmpty(activity)) {
			ActivityStack.getInstance().setName(activity);
		}
		UserInfoPrefs.saveName(userName);
		UserInfoPrefs.saveGender(gender);
		// The birthday is saved from the row's displayed right text, while height and weight come
		// from getPostValue.
		UserInfoPrefs.saveBirthday(birthday.getRightText());
		UserInfoPrefs.saveHeight(heightCustomItemView.getPostValue());
		UserInfoPrefs.saveWeight(weightCustomItemView.getPostValue());
		view.onProfileSaved();
	}

}
