package com.telririx.bklib.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen that receives EventBus events for as long as it exists, also while it is stopped under
 * another screen.
 */
public abstract class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the views exist before any event can arrive.
        EventBus.getDefault().register(this);
    }

    public void onEventBackgroundThread(Object event) {
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
