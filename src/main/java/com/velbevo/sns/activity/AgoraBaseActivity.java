package com.velbevo.sns.activity;

import com.io.agora.EngineConfig;
import com.io.agora.EngineWorker;
import com.io.agora.MyEngineEventHandler;
import com.velbevo.sns.base.BaseActivity;

import io.agora.rtc.RtcEngine;

/**
 * Parent of the call screens: one RTC engine per screen, created on first use and destroyed in
 * onDestroy. Subclasses join in initUIandEvent and leave in deInitUIandEvent.
 */
public abstract class AgoraBaseActivity extends BaseActivity {

    /**
     * No Agora app id is configured in this project.
     */
    private static final String AGORA_APP_ID = "";

    private EngineWorker worker;

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    protected EngineWorker worker() {
        if (worker == null) {
            worker = new EngineWorker(getApplicationContext(), AGORA_APP_ID);
        }
        return worker;
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    protected MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    protected EngineConfig config() {
        return worker().getEngineConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses call deInitUIandEvent after this; the worker then only clears its config.
        if (worker != null) {
            worker.exit();
        }
    }
}
