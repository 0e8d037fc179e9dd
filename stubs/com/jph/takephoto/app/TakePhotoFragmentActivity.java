// Stand-in for TakePhoto's TakePhotoFragmentActivity (library not served): an activity that picks pictures through TakePhotoImpl.
package com.jph.takephoto.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragmentActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {
    private TakePhotoImpl takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result reaching a recreated activity is dropped; the library's activity builds its
        // picker in onCreate.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
