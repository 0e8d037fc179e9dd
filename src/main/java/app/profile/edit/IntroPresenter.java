/*
 * Puts the gender, birthday, height and weight into an IntroInfo, checks it, and sends it with the
 * account id through UserRequest. When the request succeeds, the values are also stored in
 * UserInfoPrefs. Results reach the IntroResultView posted to the main thread. attachView must run
 * first because it sets the view and creates the model.
 */
package app.profile.edit;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.BaseParse;

import app.util.HandlerUtils;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.profile.model.IntroInfo;

@Deprecated
public class IntroPresenter implements IntroInputView {

	private IntroResultView view;
	private IntroInfo model;

	private HttpCallback callback = new HttpCallback() {
		@Override
		public void onStart() {
			// Not posted to the main handler, so it runs on whichever thread HttpCallback calls
			// onStart from.
			view.showLoading(true);
		}

		@Override
		public void onFailure(int statusCode, String errMsg) {
			final String msg = BaseParse.parseErrorInfo(errMsg);
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					view.showLoading(false);
					view.onSaveError(msg);
				}
			});
		}

		@Override
		public void onSuccess(final String responseInfo) {
			// The prefs are written before the view is told, so the screen it opens next already
			// reads the saved values.
			UserInfoPrefs.saveHeight(model.getHeight());
			UserInfoPrefs.saveWeight(model.getWeight());
			// A null gender or birthday is stored as an empty string.
			UserInfoPrefs.saveGender(model.getGender() == null ? "" : model.getGender());
			UserInfoPrefs.saveBirthday(model.getBirthday() == null ? "" : model.getBirthday());

			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					view.showLoading(false);
					view.onSaveSuccess(responseInfo);
				}
			});

		}

		@Override
		public void onNetError() {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					view.showLoading(false);
					view.onNetError();
				}
			});

		}
	};

	@Override
	public void updateIntro(String gender, String birthday, String height, String weight) {
		model.setGender(gender);
		model.setBirthday(birthday);
		model.setHeight(height);
		model.setWeight(weight);
		validateAndSave(model);
	}

	@Override
	public void attachView(BaseView2 view) {
		this.view = (IntroResultView) view;
		this.model = new IntroInfo();
	}

	@Override
	public void detachView() {
	}

	private void validateAndSave(IntroInfo model) {
		// validate returns -1 when the input is valid; any other value shows the error and sends
		// no request.
		if (model.validate() != -1) {
			view.showValidationError();
			return;
		}
		submitIntro(model);
	}

	private void submitIntro(IntroInfo model) {
		UserRequest.updateAppUserInfoIntro(AccountPrefs.getAccountId(), model.getGender(), model.getBirthday(), model.getHeight(), model.getWeight(), callback);
	}

	private void runOnMainThread(Runnable task) {
		HandlerUtils.getMainHandler().post(task);
	}
}
