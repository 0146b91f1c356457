/*
 * Mutable per-session engine settings; reset clears only the channel name.
 */
package com.io.agora;

public class EngineConfig {
    public int mClientRole;
    public int mVideoProfile;
    public String mChannel;
    public int mUid;

    EngineConfig() {
    }

    public void reset() {
        mChannel = null;
    }
   }
