/*
 * Wraps the RxGalleryFinal picker to choose images or videos from the gallery or camera,
 * optionally cropped, and compresses image files into JPEG. Each open method builds a picker
 * request, attaches an RxBus result subscriber and opens it, so the selection reaches the caller
 * later through one of the nested callback interfaces rather than as a return value. The mode
 * arguments pick among fixed picker set-ups, and an unmatched mode opens nothing. The compression
 * helpers read a source path and write a JPEG to a destination path, and calculateInSampleSize
 * supplies the decode sampling used by sizeCompress.
 */
package com.velbevo.sns.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.PermissionCheckUtils;

import com.yalantis.ucrop.model.AspectRatio;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PicAndVideoUtils {
    private static final String TAG = "PicAndVideoUtils";
    /**
     * Lazily created shared instance; the class keeps no other state, so every caller gets the
     * same stateless helper.
     */
    private static PicAndVideoUtils instatce;

    private PicAndVideoUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static PicAndVideoUtils getInstatce() {
        if (instatce == null) {
            instatce = new PicAndVideoUtils();
        }
        return instatce;
    }

    public interface MultiCallBack {
        void callBack(ImageMultipleResultEvent imageMultipleResultEvent);
    }

    /**
     * callBack gets the single-selection event; crop gets the crop result, and only the flows that
     * attach a crop listener call it: mode 3 of openImageSingleSelect and openAndCropByCustomXY.
     */
    public interface SingleCallBack {
        void callBack(ImageRadioResultEvent imageRadioResultEvent);

        void crop(Object o);
    }

    /**
     * Receives a plain file path instead of the whole result event.
     */
    public interface PicAndVideoCallback {
        void callBack(String path);
    }

    /**
     * Called with the destination path once the compressed file has been written.
     */
    public interface CompressCallBack {
        void compressSuccess(String path);
    }

    /**
     * 多选照片
     *
     * @param activity 上下文
     * @param maxSize  最大选择数量
     */
    public void customMultiSelectPic(Activity activity, int maxSize, final MultiCallBack callBack) {
        // The instance returned here is not used; the selection is opened by the static call
        // below, capped at maxSize items.
        RxGalleryFinalApi.getInstance(activity);
        RxGalleryFinalApi.openMultiSelectImage(activity,
                maxSize,
                new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        callBack.callBack(imageMultipleResultEvent);
                    }
                });
    }

    /**
     * 单选图片并裁剪
     *
     * @param activity 上下文
     */
    public void customSelectSinglePiture(final Activity activity, final PicAndVideoCallback callBack) {
        // Single image, square crop ratio of 30 to 30, thumbnails loaded through Fresco.
        RxGalleryFinal
                .with(activity)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("3:3", 30, 30))
                .crop()
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // Passes the original path from the result, then shows that same path to
                        // the user in a toast.
                        callBack.callBack(imageRadioResultEvent.getResult().getOriginalPath());
                        ToastUtils.showToast(activity, "选中了图片路径：" + imageRadioResultEvent.getResult().getOriginalPath());
                    }
                })
                .openGallery();
    }

    /**
     * 多选图片的方式抽取出来
     *
     * @param activity 上下文
     * @param mode     打开的模式,0、1、2
     */
    public void openImageMultiSelect(Activity activity, final MultiCallBack callBack, int mode) {
        // Mode 0 opens the default picker, mode 1 sets type 801 with 2 before opening, and mode 2
        // uses the static multi-select opener, whose result is only logged and not passed to
        // callBack.
        switch (mode) {
            case 0:
                RxGalleryFinalApi.getInstance(activity)
                        .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                callBack.callBack(imageMultipleResultEvent);
                            }
                        })
                        .open();
                break;
            case 1:
                RxGalleryFinalApi
                        .getInstance(activity)
                        .setType(801, 2)
                        .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                callBack.callBack(imageMultipleResultEvent);
                            }
                        })
                        .open();
                break;
            case 2:
                RxGalleryFinalApi.openMultiSelectImage(activity,
                        new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                LogUtil.info(TAG, "多选图片的回调");
                            }
                        });
                break;
        }
    }

    /**
     * 单选图片的方式抽取出来
     *
     * @param activity 上下文
     * @param mode     打开的模式,0、1、2、3
     */
    public void openImageSingleSelect(Activity activity, final SingleCallBack callBack, int mode) {
        // Fetched once for every mode; mode 2 does not use it and calls the static radio opener
        // instead.
        RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(activity);
        switch (mode) {
            case 0:
                instance.setImageRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        callBack.callBack(imageRadioResultEvent);
                    }
                }).open();
                break;
            case 1:
                instance.setType(801, 1)
                        .setImageRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                callBack.callBack(imageRadioResultEvent);
                            }
                        })
                        .open();
                break;
            case 2:
                RxGalleryFinalApi.openRadioSelectImage(activity,
                        new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                callBack.callBack(imageRadioResultEvent);
                            }
                        }, true);
                break;
            case 3:
                // Mode 3 crops after selection: the selection event goes to callBack and the later
                // crop result to crop.
                instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        callBack.callBack(imageRadioResultEvent);
                    }
                })
                        .onCropImageResult(new IRadioImageCheckedListener() {
                            @Override
                            public void cropAfter(Object t) {
                                callBack.crop(t);
                            }

                            @Override
                            public boolean isActivityFinish() {
                                return true;
                            }
                        });
                break;
        }

    }

    /**
     * 从图库单选图片，并按自定义比例裁剪
     *
     * @param activity 上下文
     * @param callBack 回调
     * @param width    宽
     * @param height   高
     */
    public void openAndCropByCustomXY(final Activity activity, final SingleCallBack callBack, float width, float height) {
        RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(activity);
        // The selection event and the later crop result arrive through separate methods of the
        // same callback; width and height are handed to the picker unchanged.
        instance.openGalleryRadioImgCustomRatio(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                callBack.callBack(imageRadioResultEvent);
            }
        }, width, height).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public boolean isActivityFinish() {
                return true;
            }

            @Override
            public void cropAfter(Object t) {
                callBack.crop(t);
            }
        });
    }

    /**
     * 有相机和存储权限时打开相机
     *
     * @param activity 上下文
     */
    public void openCamera(Activity activity) {
        // Both checks run before the test, so each is made even when the other fails; the camera
        // opens only when both return true, otherwise this call opens nothing.
        boolean isRead = PermissionCheckUtils.checkReadExternalPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE", 102);
        boolean isCamera = PermissionCheckUtils.checkCameraPermission(activity, "android.permission.CAMERA", 103);
        if (isCamera && isRead) {
            RxGalleryFinalApi.openZKCamera(activity);
        }
    }

    /**
     * 采用质量压缩来压缩图片
     *
     * @param srcPath  源文件的路径
     * @param destPath 目标文件的路径
     */
    public void qualityCompress(String srcPath, String destPath, CompressCallBack callBack) {
        // The whole image is decoded at full size, since no sampling options are given.
        try (BufferedInputStream is = new BufferedInputStream(new FileInputStream(srcPath))) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            //100表示不压缩，0表示压缩到最小，能存多小存多小。
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 20 of 100 compresses heavily; the output is JPEG whatever the source format
            // or the extension in destPath.
            int quality = 20;
            // The JPEG is built in memory and written in one call; FileOutputStream truncates any
            // existing file at destPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            File file = new File(destPath);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(baos.toByteArray());
                fileOutputStream.flush();
            }
            // Reached only if decoding, compressing and writing all succeed; any exception on the
            // way, such as a missing source file, is printed and the callback is not called.
            callBack.compressSuccess(destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开视频的单选
     *
     * @param activity 上下文
     */
    public void openVideoSingleSelect(Activity activity, final SingleCallBack callBack) {
        // Only the callBack method of SingleCallBack is used here; crop is not called by this
        // flow.
        RxGalleryFinalApi.getInstance(activity)
                .setType(702, 1)
                .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        callBack.callBack(imageRadioResultEvent);
                    }
                })
                .open();
    }

    /**
     * 视频的多选
     *
     * @param activity 上下文
     * @param mode     模式,0、1、2
     * @param callBack 拿到的数据回调
     * @param maxSize  最大选择数量
     */
    public void openVideoMultiSelect(Activity activity, int mode, final MultiCallBack callBack, int maxSize) {
        // Modes 0 and 1 cap the selection at maxSize and forward the result; mode 2 ignores
        // maxSize and only logs, so callBack is not reached.
        switch (mode) {
            case 0:
                RxGalleryFinalApi.getInstance(activity)
                        .maxSize(maxSize)
                        .setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                LogUtil.info(TAG, "多选视频的回调");
                                callBack.callBack(imageMultipleResultEvent);
                            }
                        })
                        .open();
                break;
            case 1:
                RxGalleryFinalApi.getInstance(activity)
                        .setType(702, 2)
                        .maxSize(maxSize)
                        .setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                callBack.callBack(imageMultipleResultEvent);
                            }
                        }).open();
                break;
            case 2:
                RxGalleryFinalApi.openMultiSelectVD(activity,
                        new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                LogUtil.info(TAG, "多选视频的回调");
                            }
                        });
                break;
        }
    }

    /**
     * 有相机和存储权限时拍照，并按自定义尺寸裁剪
     *
     * @param activity 上下文
     */
    public void openCameraAndcCustomCropByXy(Activity activity, SimpleRxGalleryFinal.RxGalleryFinalCropListener listener,
                                             float width, float height) {
        // Same permission gate as openCamera in the other order; on success the crop result
        // reaches listener through SimpleRxGalleryFinal, not through a callback of this class.
        boolean isCamera = PermissionCheckUtils.checkCameraPermission(activity, "android.permission.CAMERA", 103);
        boolean isRead = PermissionCheckUtils.checkReadExternalPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE", 102);
        if (isCamera && isRead) {
            SimpleRxGalleryFinal.get().init(listener)
                    .setCropXy(width, height)
                    .openCamera();
        }
    }

    /**
     * 采用尺寸法来压缩图片
     *
     * @param srcPath   源文件的路径
     * @param destPath  目标文件的路径
     * @param reqWidth  想要的宽度,像素
     * @param reqHeight 想要的高度,像素
     */
    public static void sizeCompress(String srcPath, String destPath, int reqWidth, int reqHeight) {

        // Runs synchronously and reports nothing: no callback, no return value, and failures are
        // only printed.
        try {
            // Two passes: the first decode only fills outWidth and outHeight, the second decodes
            // pixels with the computed sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            //为true时只解析尺寸，不为bitmap分配内存
            options.inJustDecodeBounds = true;
            //先去拿到尺寸,
            BitmapFactory.decodeFile(srcPath, options);
            // Must follow the bounds-only decode, which is what fills the sizes this reads.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // A fresh stream is opened for the second pass; the first pass read the file through
            // decodeFile.
            try (BufferedInputStream is = new BufferedInputStream(new FileInputStream(srcPath))) {

                // Reset so this pass returns a real bitmap instead of only bounds.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                //100表示不压缩，0表示压缩到最小，能存多小存多小。
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss low, so the size reduction here comes from sampling
                // rather than quality.
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                File file = new File(destPath);
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(baos.toByteArray());
                    fileOutputStream.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 算出采样率,按照需求的尺寸进行压缩
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原图的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 原图不超过想要的尺寸时,采样率用1
        int inSampleSize = 1;


        // A source just over the request, such as 1200 against 1000, rounds to a scale of 1 and is
        // not sampled. A source that already fits keeps the default of 1. A zero request side
        // makes the ratio infinite, and Math.round turns that into Integer.MAX_VALUE, so the other
        // side decides.
        if (height > reqHeight || width > reqWidth) {
            // 截取后的宽高与原来的宽高的比值
            final int heightScale = Math.round((float) height / (float) reqHeight);

            final int widthScale = Math.round((float) width / (float) reqWidth);

            // 选择宽和高中的最小比率作为inSampleSize的值,
            inSampleSize = heightScale < widthScale ? heightScale : widthScale;

        }


        // Example: a 4000 by 3000 source with a 1000 by 1000 request gives widthScale 4 and
        // heightScale 3, so 3 is returned and the image decodes to about 1333 by 1000.
        return inSampleSize;
    }
}
