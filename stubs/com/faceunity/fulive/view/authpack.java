// Stand-in for the FaceUnity licence key class: this build carries no key, so A() gives an empty one
// (and the stand-in fuSetup refuses it).
package com.faceunity.fulive.view;

public class authpack {
    public static byte[] A() {
        return new byte[0];
    }
}
