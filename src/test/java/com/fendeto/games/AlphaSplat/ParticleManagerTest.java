/*
 * Checks the particle pool directly: reuse when adding past its size, how load spreads particles
 * over the pixels of a pixmap, and which glyph index ends each set.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleManagerTest {

    @Before
    public void loadAssets() throws Exception {
        // A started game is run to the menu first, so that Assets is filled before any manager is
        // built.
        new Phone().framesUntil(MainMenuScreen.class);
    }

    @Test
    public void addingPastThePoolReusesTheEarliestParticle() {
        ParticleManager manager = new ParticleManager(2, 5f);
        Particle first = manager.add(1, 1, 1, 1);
        manager.add(2, 2, 1, 1);
        // The third add into a pool of two takes the earliest particle again and overwrites it: x
        // becomes 3 and size becomes the fourth argument, 2.
        assertSame(first, manager.add(3, 4, 1, 2));
        assertEquals(3f, first.x, 0f);
        assertEquals(2f, first.size, 0f);
    }

    @Test
    public void loadingSendsEachParticleToATargetAndParksTheRest() {
        Pixmap twoPixels = new Pixmap(2, 1, Pixmap.Format.RGBA8888);
        twoPixels.setColor(0, 0, 0, 1);
        twoPixels.fill();
        ParticleManager manager = new ParticleManager(3, 5f);
        // Each opaque pixel of the 2x1 pixmap is one target, so two of the three particles get
        // one.
        manager.load(twoPixels, ParticleManager.REVERSE);
        Particle last = manager.getParticles().get(1);
        Particle parked = manager.getParticles().get(2);
        assertTrue(manager.getParticles().get(0).active && last.active);
        assertFalse(parked.active);
        // The spare particle is parked, inactive, on the last target with size 0 and in the same
        // state.
        assertEquals(last.xEnd, parked.xEnd, 0f);
        assertEquals(last.yEnd, parked.yEnd, 0f);
        assertEquals(0f, parked.sizeEnd, 0f);
        assertEquals(ParticleManager.REVERSE, parked.state);

        // More targets than particles: the pool wraps and every target gets a particle.
        manager = new ParticleManager(1, 5f);
        manager.load(twoPixels, ParticleManager.REVERSE);
        assertTrue(manager.getParticles().get(0).active);
        assertEquals(ParticleManager.REVERSE, manager.getParticles().get(0).state);
    }

    private static int afterAllMaxed(int glyph, int mode) {
        ParticleManager manager = new ParticleManager(400, 5f);
        // A single particle, already MAXED, makes every particle in use maxed out.
        manager.add(5, 5, 1, 1).state = ParticleManager.MAXED;
        manager.glyph = glyph;
        manager.update(1 / 60f, mode);
        return manager.state;
    }

    @Test
    public void aSetFinishesAfterItsLastGlyph() {
        // Indexes start at 0: 25 is the last of 26 letters and 30 the last of 31 numbers, while 24
        // and 25 still have a next glyph to gather.
        assertEquals(ParticleManager.FINISHED, afterAllMaxed(25, AlphaSplat.GLYPHS_abc));
        assertEquals(ParticleManager.REVERSE, afterAllMaxed(24, AlphaSplat.GLYPHS_ABC));
        assertEquals(ParticleManager.REVERSE, afterAllMaxed(25, AlphaSplat.GLYPHS_123));
        assertEquals(ParticleManager.FINISHED, afterAllMaxed(30, AlphaSplat.GLYPHS_123));
    }
}
