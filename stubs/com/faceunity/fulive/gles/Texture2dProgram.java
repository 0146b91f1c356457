// Stand-in for the FaceUnity demo Texture2dProgram: names the texture kind; it compiles no shader.
package com.faceunity.fulive.gles;

public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT
    }

    final ProgramType type;

    public Texture2dProgram(ProgramType type) {
        this.type = type;
    }
}
