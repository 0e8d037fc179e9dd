/*
 * Presenter contract that takes the four intro fields as strings to save.
 */
package app.profile.edit;

import cn.pritenix.base.Presenter;

public interface IntroInputView extends Presenter {

	void updateIntro(String gender, String birthday, String height, String weight);

}
