/*
 * Plain JUnit checks of single particles stepped at 60 frames a second and of the notifier's
 * fan-out, needing no Android runtime.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RulesTest {
    private static final float FRAME = 1 / 60f;

    @Test
    public void aSplatFlowsThenPausesThenMaxesOut() {
        Particle particle = new Particle();
        particle.spawn(5, 5, 4);
        particle.state = Particle.FLOWING;
        List<Integer> states = new ArrayList<Integer>();
        for (int i = 0; i < 60; i++) {
            int state = particle.update(FRAME);
            // Records a state only when it differs from the last one recorded, so the list keeps
            // the order of distinct states.
            if (states.isEmpty() || states.get(states.size() - 1) != state)
                states.add(state);
        }
        // Within one second a flowing splat passes through PAUSED before MAXED, and no other state
        // shows.
        assertEquals(List.of(Particle.FLOWING, Particle.PAUSED, Particle.MAXED), states);
    }

    @Test
    public void aReversingParticleSettlesOnItsEndpoint() {
        Particle particle = new Particle();
        particle.spawn(0, 0, 1);
        particle.setEndpoint(10, 5, 3);
        particle.state = Particle.REVERSE;
        // The 30-frame cap bounds the loop, so a particle that never settles fails the assertion
        // below.
        for (int i = 0; i < 30 && particle.state == Particle.REVERSE; i++)
            particle.update(FRAME);
        assertEquals(Particle.STABLE, particle.state);
        assertEquals(10f, particle.x, 0f);
        assertEquals(5f, particle.y, 0f);
        // Once stable, the size snaps to the endpoint's size when it is near it.
        particle.update(FRAME);
        assertEquals(3f, particle.size, 0f);
    }

    @Test
    public void aParticleOutOfBoundsMaxesOutBackOnItsEndpoint() {
        Particle particle = new Particle();
        particle.spawn(5, 6, 1);
        // 61 lies outside the bounds that update checks; the particle then jumps back to its spawn
        // point (5, 6).
        particle.x = 61;
        assertEquals(Particle.MAXED, particle.update(FRAME));
        assertEquals(5f, particle.x, 0f);
        particle.y = -21;
        // The y check applies in the STABLE state too.
        particle.state = Particle.STABLE;
        assertEquals(Particle.MAXED, particle.update(FRAME));
        assertEquals(6f, particle.y, 0f);
    }

    @Test
    public void theNotifierRelaysEventsInTheOrderListenersWereAdded() {
        final StringBuilder heard = new StringBuilder();
        WorldNotifier notifier = new WorldNotifier();
        for (final String name : new String[] {"a", "b", "a"}) {
            notifier.addListener(new WorldListener() {
                public void onSplat() {
                    heard.append(name).append("s ");
                }

                public void onWorldReset() {
                    heard.append(name).append("r ");
                }
            });
        }
        notifier.onSplat();
        notifier.onWorldReset();
        // Each listener hears each event in the order added, and one added twice hears it twice.
        assertEquals("as bs as ar br ar ", heard.toString());
    }
}
