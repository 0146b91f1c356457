package com.velbevo.sns.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

/**
 * Takes a photo with the camera and crops it to a width:height ratio. openCamera() starts the
 * camera through RxGalleryFinalApi.openZKCamera; the screen passes its activity results to
 * onActivityResult(), which crops the photo (largest centred rectangle of the ratio) into the
 * cache and reports the file's Uri, a cancel, or an error to the listener from init().
 */
public class SimpleRxGalleryFinal {
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();
    private RxGalleryFinalCropListener listener;
    private float cropX = 1;
    private float cropY = 1;

    private SimpleRxGalleryFinal() {
    }

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleRxGalleryFinal setCropXy(float x, float y) {
        cropX = x;
        cropY = y;
        return this;
    }

    public void openCamera() {
        if (listener == null) {
            return;
        }
        try {
            RxGalleryFinalApi.openZKCamera(listener.getSimpleActivity());
        } catch (Exception e) {
            fail("camera not available: " + e.getMessage());
        }
    }

    /**
     * Handles only the camera request started by openCamera(); any other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE || listener == null) {
            return;
        }
        RxGalleryFinalCropListener current = listener;
        listener = null;
        if (resultCode != Activity.RESULT_OK) {
            current.onCropCancel();
            return;
        }
        File photo = RxGalleryFinalApi.fileImagePath;
        Bitmap source = photo == null ? null : BitmapFactory.decodeFile(photo.getPath());
        if (source == null) {
            current.onCropError("no photo taken");
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        float ratio = cropX > 0 && cropY > 0 ? cropX / cropY : 1;
        if (w > h * ratio) {
            w = Math.max(1, Math.round(h * ratio));
        } else {
            h = Math.max(1, Math.round(w / ratio));
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File out = new File(current.getSimpleActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            current.onCropError("crop failed: " + e.getMessage());
            return;
        }
        current.onCropSuccess(Uri.fromFile(out));
    }

    private void fail(String message) {
        RxGalleryFinalCropListener current = listener;
        listener = null;
        current.onCropError(message);
    }

    public interface RxGalleryFinalCropListener {
        Activity getSimpleActivity();

        void onCropSuccess(Uri uri);

        void onCropCancel();

        void onCropError(String errorMsg);
    }
}
