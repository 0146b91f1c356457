// Stand-in for ShanYan ShanYanUIConfig: the auth page theme; the stand-in shows no auth page, so it holds nothing.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
