/*
 * View callback made after the profile has been stored locally.
 */
package app.profile.edit;

import cn.pritenix.base.BaseView2;

public interface ProfileResultView extends BaseView2 {

	void onProfileSaved();

}
