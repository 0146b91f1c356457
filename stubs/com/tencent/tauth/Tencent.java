// Stand-in for QQ Tencent: the permission flag is accepted and ignored (no QQ sign-in here).
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
