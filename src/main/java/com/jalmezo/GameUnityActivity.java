/*
 * Hosts the Unity player and acts as its own LifecycleOwner, so CoinManager.initGame gets an owner
 * whose lifecycle follows this activity. Up events are sent after super for start and resume. Down
 * events are sent before super for pause, stop and destroy, so observers see the owner go down
 * before the activity does.
 */
package com.jalmezo;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ixdazo.app.coin.manager.CoinManager;
import com.unity3d.player.UnityPlayerActivity;

public class GameUnityActivity extends UnityPlayerActivity implements LifecycleOwner {
    /**
     * Bound to this activity as its owner; it stays INITIALIZED until onCreate marks it CREATED.
     */
    public LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state is marked before initGame, so CoinManager sees a CREATED owner. The callbacks
        // below move it on with the activity.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        CoinManager.getInstance().initGame(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

}
