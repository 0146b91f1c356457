/*
 * Names three refresh events as strings, so sender and receiver must use identical text.
 */
package com.velbevo.sns.constants;

public class EventBusConstant {
    public final static String REFRESH_VIDEO_LIST = "refreshVideoList";
    public final static String REFRESH_PHOTO_LIST = "refreshPhotoList";
    public static final String REFRESH_COMMISSION_DETAIL ="refreshCommissionDetail";
}
