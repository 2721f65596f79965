/*
 * A listener that forwards each event to every registered listener, in the order they were added.
 * Duplicates are not filtered, so a listener added twice is called twice.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.utils.Array;

class WorldNotifier implements WorldListener {

    private final Array<WorldListener> listeners;

    public WorldNotifier() {
        this.listeners = new Array<WorldListener>();
    }

    public void addListener(WorldListener worldListener) {
        this.listeners.add(worldListener);
    }

    @Override
    public void onWorldReset() {
        for (WorldListener worldListener : listeners)
            worldListener.onWorldReset();
    }

    @Override
    public void onSplat() {
        for (WorldListener worldListener : listeners)
            worldListener.onSplat();
    }
}
