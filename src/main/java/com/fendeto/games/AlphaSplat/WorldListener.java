/*
 * Callbacks for a splat and for a world reset.
 */
package com.fendeto.games.AlphaSplat;

public interface WorldListener {

    public void onSplat();
    public void onWorldReset();
}
