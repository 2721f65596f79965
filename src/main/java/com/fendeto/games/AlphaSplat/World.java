/*
 * Tracks total elapsed time and a state code whose timer restarts whenever the state changes;
 * reset moves it to RESETTING. Listeners registered here are collected by a WorldNotifier, which
 * passes each event on to all of them.
 */
package com.fendeto.games.AlphaSplat;

public class World {

    float nextFireTime;
    float now;
    public final static int RESETTING  = 1;
    public final static int PLAYING    = 3;

    private float stateTime;
    private int state;

    public int getState() {
        return state;
    }

    /**
     * Zeroing stateTime here makes getStateTime measure the time spent in the current state.
     */
    private void setState(int newState) {
        this.state = newState;
        this.stateTime = 0;
    }

    public float getStateTime() {
        return stateTime;
    }

    final WorldNotifier notifier = new WorldNotifier();

    public void addWorldListener(WorldListener worldListener) {
        this.notifier.addListener(worldListener);
    }

    public void reset () {
        setState(RESETTING);
    }

    public void update(float deltaTime) {
        this.now += deltaTime;
        this.stateTime += deltaTime;
    }
}
