/*
 * Presenter contract that adds a login call taking a user name and password.
 */
package app.login;

import cn.pritenix.base.Presenter;

public interface LoginPresenter extends Presenter {
    void login(String userName, String pwd);
}
