/*
 * Shows a bottom dialog that offers album selection or camera capture, each followed by cropping
 * with the size given to setCropSize. Clicks reach cancel(), selectPhoto() and takePhoto() through
 * SelectPhotoDialog_ViewBinding. Both picture paths first ask PermissionUtils for storage
 * permission, and only on success open PicAndVideoUtils, whose crop result is passed to CallBack
 * as a path string. A denied permission or a cancelled or failed camera crop produces no callback.
 */
package com.velbevo.sns.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.video.PicAndVideoUtils;
import com.velbevo.sns.video.SimpleRxGalleryFinal;

public class SelectPhotoDialog extends Dialog {
    private FragmentActivity activity;
    private PermissionUtils permissionUtils;
    private CallBack callBack;
    /**
     * cropX and cropY stay 0 until setCropSize runs. They are read when the picker opens, so set
     * them before the user taps a choice.
     */
    private float cropX;
    private float cropY;

    public SelectPhotoDialog(FragmentActivity activity) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
        permissionUtils = new PermissionUtils(activity);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setCropSize(float cropX, float cropY) {
        this.cropX = cropX;
        this.cropY = cropY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover_background_popup_view);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        //设置Dialog在底部显示
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        //透明度
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
    }

    @Override
    public void cancel() {
        dismiss();
    }

    public void selectPhoto() {
        // The picker opens only from success. fail does nothing, so after a denied request the
        // dialog stays as it was.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                openSelectPhoto();
            }

            @Override
            public void fail() {

            }
        });

    }

    private void openSelectPhoto() {
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(activity, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(ImageRadioResultEvent result) {

            }

            @Override
            public void crop(Object object) {
                // The album path reports the crop result's toString(). callBack is checked when
                // the result arrives, so it can be set after the picker has opened.
                if (null != callBack) {
                    callBack.callBack(object.toString());
                }
            }
        }, cropX, cropY);
    }

    public void takePhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                goTakePhoto();
            }

            @Override
            public void fail() {
            }
        });
    }

    private void goTakePhoto() {
        PicAndVideoUtils.getInstatce().openCameraAndcCustomCropByXy(activity, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @Override
            public Activity getSimpleActivity() {
                return activity;
            }

            @Override
            public void onCropSuccess(Uri uri) {
                // A null crop Uri is dropped without a callback, so the camera path never passes
                // null.
                if (uri == null) {
                    return;
                }

                if (null != callBack) {
                    // Neither picture path dismisses this dialog.
                    callBack.callBack(uri.getPath());
                }
            }

            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(String errorMsg) {

            }
        }, cropX, cropY);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public interface CallBack {
        void callBack(String result);
    }
}
