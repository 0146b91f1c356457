// Small working replacement for RxGalleryFinal's RxGalleryFinalApi: opens the system picker
// (ACTION_GET_CONTENT for images or videos, one or several) through PickerFragment, copies each
// chosen item into the app cache and delivers it to the radio/multiple result disposables; a crop
// listener gets a centre crop of the picked image at the requested ratio. openZKCamera starts the
// camera into fileImagePath (a media store entry, else the app's FileProvider) with request code
// 19001, answered in the activity's onActivityResult.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinalApi {
    public static final int TYPE_SELECT_VIDEO = 702;
    public static final int TYPE_SELECT_IMAGE = 801;
    public static final int TYPE_RADIO = 1;
    public static final int TYPE_MULTI = 2;
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    /** The file the last openZKCamera asked the camera to write. */
    public static File fileImagePath;

    final Activity activity;
    boolean video;
    boolean multi;
    int maxSize = 9;
    float cropX, cropY;
    RxBusResultDisposable<ImageRadioResultEvent> radioEvent;
    RxBusResultDisposable<ImageMultipleResultEvent> multipleEvent;
    IRadioImageCheckedListener cropListener;

    RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    public RxGalleryFinalApi setType(int type, int mode) {
        video = type == TYPE_SELECT_VIDEO;
        multi = mode == TYPE_MULTI;
        return this;
    }

    public RxGalleryFinalApi maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinalApi setImageRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> event) {
        return setType(TYPE_SELECT_IMAGE, TYPE_RADIO).radio(event);
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> event) {
        setType(TYPE_SELECT_IMAGE, TYPE_MULTI).multipleEvent = event;
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> event) {
        return setType(TYPE_SELECT_VIDEO, TYPE_RADIO).radio(event);
    }

    public RxGalleryFinalApi setVDMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> event) {
        setType(TYPE_SELECT_VIDEO, TYPE_MULTI).multipleEvent = event;
        return this;
    }

    RxGalleryFinalApi radio(RxBusResultDisposable<ImageRadioResultEvent> event) {
        radioEvent = event;
        return this;
    }

    /**
     * RxGalleryFinal opens its own gallery activity here; this stub opens the system picker
     * instead, so the screen and the sources offered are the device's.
     */
    public void open() {
        PickerFragment.open(this);
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> event) {
        setImageRadioResultEvent(event).open();
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgCustomRatio(RxBusResultDisposable<ImageRadioResultEvent> event, float x, float y) {
        cropX = x;
        cropY = y;
        return openGalleryRadioImgDefault(event);
    }

    /** Set after opening: the listener is read when the pick comes back. */
    public void onCropImageResult(IRadioImageCheckedListener listener) {
        cropListener = listener;
    }

    public static void openMultiSelectImage(Activity activity, int maxSize, RxBusResultDisposable<ImageMultipleResultEvent> event) {
        getInstance(activity).maxSize(maxSize).setImageMultipleResultEvent(event).open();
    }

    public static void openMultiSelectImage(Activity activity, RxBusResultDisposable<ImageMultipleResultEvent> event) {
        getInstance(activity).setImageMultipleResultEvent(event).open();
    }

    public static void openRadioSelectImage(Activity activity, RxBusResultDisposable<ImageRadioResultEvent> event, boolean flag) {
        getInstance(activity).setImageRadioResultEvent(event).open();
    }

    public static void openMultiSelectVD(Activity activity, RxBusResultDisposable<ImageMultipleResultEvent> event) {
        getInstance(activity).setVDMultipleResultEvent(event).open();
    }

    public static void openZKCamera(Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        fileImagePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, fileImagePath.getAbsolutePath());
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            // No media store entry: hand the camera a file of the app's own through its FileProvider (<package>.rxgalleryfinal).
            fileImagePath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileImagePath.getName());
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".rxgalleryfinal", fileImagePath);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
    }

    void deliver(List<MediaBean> picked) {
        if (multi) {
            if (multipleEvent != null && !multipleEvent.isDisposed()) {
                multipleEvent.onNext(new ImageMultipleResultEvent(picked));
            }
            return;
        }
        if (radioEvent != null && !radioEvent.isDisposed()) {
            radioEvent.onNext(new ImageRadioResultEvent(new ImageCropBean(picked.get(0))));
        }
        // RxGalleryFinal hands the picked image to uCrop, where the user frames the crop; this
        // stub shows no crop screen and cuts the centre at cropX:cropY by itself.
        if (cropListener != null && !video) {
            File cropped = crop(picked.get(0).getOriginalPath());
            if (cropped != null) {
                cropListener.cropAfter(cropped);
            }
        }
    }

    /** Cuts the largest centred cropX:cropY rectangle (the whole image when no ratio) into a JPEG. */
    private File crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        float ratio = cropX > 0 && cropY > 0 ? cropX / cropY : (float) w / h;
        if (w > h * ratio) {
            w = Math.max(1, Math.round(h * ratio));
        } else {
            h = Math.max(1, Math.round(w / ratio));
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File out = new File(PickerFragment.cacheDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
