/*
 * Callbacks, added on top of BaseView2, through which a view hears the results of profile loading,
 * updating, avatar upload and upload progress.
 */
package app.userinfo;

import cn.pritenix.base.BaseView2;

public interface UploadView extends BaseView2 {
    void onUpdateError(String error);

    void onUpdateSuccess(String message);

    void onLoadError(String error);

    void onLoadNetError();

    void onUploadSuccess(String domain, String url);

    void onAvatarUploaded(String url);

    void onUploadProgress(String name, double percent);
}
