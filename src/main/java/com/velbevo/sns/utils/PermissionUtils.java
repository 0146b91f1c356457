package com.velbevo.sns.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permission groups. When all are already held, success() is called at once;
 * otherwise a headless fragment asks the system and calls success() when all are granted and
 * fail() when any is refused. The callback may be null when only the request is wanted.
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils.request";
    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void applyStoragePermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void applyVideoPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void applyAudioPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.RECORD_AUDIO);
    }

    public void applyCameraPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.CAMERA);
    }

    /**
     * After the user changes a permission in the system settings the process is killed and the
     * screen is recreated from savedInstanceState. A request fragment restored that way has lost
     * its callback, so it is removed here.
     */
    public void fixBugByChangePermissionInSettings(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment stale = fm.findFragmentByTag(TAG);
        if (stale != null) {
            fm.beginTransaction().remove(stale).commitAllowingStateLoss();
        }
    }

    private void apply(PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.success();
            }
            return;
        }
        if (activity.isFinishing()) {
            if (callBack != null) {
                callBack.fail();
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public interface PermissionCallBack {
        void success();

        void fail();
    }

    /**
     * Receives the system's answer, which goes to fragments and activities only, and removes
     * itself afterwards.
     */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callBack == null) {
                return;
            }
            if (granted) {
                callBack.success();
            } else {
                callBack.fail();
            }
        }
    }
}
