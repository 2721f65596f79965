/*
 * Keeps a running clock and, while canTaunt is set, sets the next taunt time 2.5 to 15 seconds
 * after the moment the previous one came due. Both world events are ignored.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.math.MathUtils;

public class SoundManager implements WorldListener {

    private static final float MAX_TAUNT_INTERVAL = 15.0f;
    private static final float MIN_TAUNT_INTERVAL = 2.5f;

    private boolean canTaunt;
    private float now;
    private float nextTauntTime;

    @Override
    public void onWorldReset() {
    }

    public void update(float deltaTime) {
        this.now += deltaTime;
        if (canTaunt && now >= nextTauntTime)
            scheduleTaunt();

    }

    private void scheduleTaunt() {
        this.nextTauntTime = now + MathUtils.random(MIN_TAUNT_INTERVAL, MAX_TAUNT_INTERVAL);
    }

    @Override
    public void onSplat() {
    }
}
