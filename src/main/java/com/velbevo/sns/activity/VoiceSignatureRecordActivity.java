/*
 * Reuses the voice signature screen unchanged, including the parent's layout.
 */
package com.velbevo.sns.activity;

public class VoiceSignatureRecordActivity extends VoiceSignatureActivity {

    @Override
    public int initContentView() {
        return super.initContentView();
    }
}
