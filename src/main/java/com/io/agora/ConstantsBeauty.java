/*
 * Fixed defaults for the video session, including the local uid and video profiles.
 */
package com.io.agora;

public class ConstantsBeauty {

    public static final String ACTION_KEY_ROOM_NAME = "ecHANEL";
    public static final int UID = 0;
    /**
     * This is an index into VIDEO_PROFILES, so 3 selects the value 30.
     */
    public static final int DEFAULT_PROFILE_IDX = 3;
    public static int[] VIDEO_PROFILES = {
            0,
            10,
            20,
            30,
            40,
            50
    };
}
