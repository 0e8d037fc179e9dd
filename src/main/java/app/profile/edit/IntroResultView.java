/*
 * View callbacks for the intro save: invalid input, a server success with its response, or an
 * error message.
 */
package app.profile.edit;

import cn.pritenix.base.BaseView2;

public interface IntroResultView extends BaseView2 {

	void showValidationError();

	void onSaveSuccess(String response);

	void onSaveError(String msg);

}
