// Small working replacement for RxGalleryFinal's gallery screen: a headless fragment that starts
// the system picker for its RxGalleryFinalApi request, copies the returned items into the app
// cache and hands them back to the request, then removes itself.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class PickerFragment extends Fragment {
    private static final int REQUEST_PICK = 1;
    private RxGalleryFinalApi request;

    static void open(RxGalleryFinalApi request) {
        PickerFragment fragment = new PickerFragment();
        fragment.request = request;
        request.activity.getFragmentManager().beginTransaction().add(fragment, "rxgalleryfinal").commitAllowingStateLoss();
    }

    static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "rxgalleryfinal");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            remove();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(request.video ? "video/*" : "image/*");
        if (request.multi) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        remove();
        if (request == null || requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<MediaBean> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The system picker sets no count limit, so this stub drops items past
            // request.maxSize, whereas RxGalleryFinal's own gallery stops the user selecting more
            // than maxSize.
            for (int i = 0; i < clip.getItemCount() && picked.size() < request.maxSize; i++) {
                copy(clip.getItemAt(i).getUri(), picked);
            }
        } else if (data.getData() != null) {
            copy(data.getData(), picked);
        }
        if (!picked.isEmpty()) {
            request.deliver(picked);
        }
    }

    private void copy(Uri uri, List<MediaBean> picked) {
        Context context = request.activity;
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File out = new File(cacheDir(context), System.currentTimeMillis() + "_" + picked.size() + "." + (ext == null ? (request.video ? "mp4" : "jpg") : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), options);
        picked.add(new MediaBean(out.getPath(), options.outWidth, options.outHeight));
    }
}
