/*
 * Plays the ABC set through a started game: taps go in as screen pixels, and the particle manager,
 * sounds and vibrator are read back through reflection and Robolectric shadows. Setup reaches the
 * menu, turns sound on and starts ABC. Every test therefore begins on the first glyph, already
 * gathered.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.IntArray;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WorldPresenterTest {
    // Screen pixels on the 480x800 surface: the ABC button, somewhere to splat, the sound icon.
    static final int ABC_X = 80, BUTTON_Y = 400;
    private static final int SPLAT_X = 240, SPLAT_Y = 700, SOUND_X = 456, SOUND_Y = 264;
    private Phone phone;
    private AlphaSplat game;

    @Before
    public void playABC() throws Exception {
        phone = new Phone();
        game = phone.game();
        phone.framesUntil(MainMenuScreen.class);
        Assets.soundEnabled = true;
        phone.tap(ABC_X, BUTTON_Y);
        phone.frames(1);
    }

    /**
     * Reads a private field by name from the owner's own class, not from its superclasses.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private ParticleManager particles() throws Exception {
        return (ParticleManager) field(field(game.getScreen(), "worldView"), "particleManager");
    }

    private static boolean played(Sound sound) throws Exception {
        // The sound counts as played once it holds a stream id.
        return ((IntArray) field(sound, "streamIds")).size > 0;
    }

    private static int activeIn(ParticleManager manager, int state) {
        int count = 0;
        for (Particle particle : manager.getParticles())
            if (particle.active && particle.state == state)
                count++;
        return count;
    }

    @Test
    public void eachTapSplatsTheGlyphAndTheNextGathersUntilTheSetEnds() throws Exception {
        assertTrue(game.getScreen() instanceof WorldPresenter);
        ParticleManager manager = particles();
        // All 400 particles have settled on the first glyph, whose letter sound has played.
        assertEquals(400, activeIn(manager, ParticleManager.STABLE));
        assertTrue(played(Assets.letters[0]));
        Set<Color> mainColors = new HashSet<Color>();
        for (int glyph = 1; glyph < 26; glyph++) {
            phone.tap(SPLAT_X, SPLAT_Y);
            // A tap sets every particle flowing at once.
            assertEquals(400, activeIn(manager, ParticleManager.FLOWING));
            phone.frames(25);
            assertEquals(glyph, manager.glyph);
            assertTrue(played(Assets.letters[glyph]));
            // Palette colours come in groups of five: the main colour is one of the first four and
            // the border is the fifth of the same group, so main index 7 gives border index 9.
            int main = Arrays.asList(Assets.glyphColors).indexOf(manager.glyphMainColor);
            assertTrue(main % 5 < 4);
            assertEquals(Assets.glyphColors[main / 5 * 5 + 4], manager.glyphBorderColor);
            mainColors.add(new Color(manager.glyphMainColor));
            phone.frames(30);
            assertEquals(400, activeIn(manager, ParticleManager.STABLE));
        }
        // The main colour varies across the glyphs.
        assertTrue(mainColors.size() > 1);

        phone.tap(SPLAT_X, SPLAT_Y);
        phone.frames(30);
        // A tap after the 26th letter ends the set: within 30 frames the menu returns and the
        // vibrator gets a 14-entry pattern.
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        Vibrator vibrator = (Vibrator) phone.launcher.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(14, Shadows.shadowOf(vibrator).getPattern().length);
    }

    @Test
    public void theSoundIconTogglesSoundWhichPausingStoresAndLoadingReads() throws Exception {
        phone.tap(SOUND_X, SOUND_Y);
        assertFalse(Assets.soundEnabled);
        // A tap on the icon does not splat: the particles stay settled.
        assertEquals(400, activeIn(particles(), ParticleManager.STABLE));
        phone.tap(SOUND_X, SOUND_Y);
        assertTrue(Assets.soundEnabled);

        // Pausing stores the setting and loading reads it back, overriding the value just cleared.
        game.pause();
        Assets.soundEnabled = false;
        Assets.load(game.manager);
        assertTrue(Assets.soundEnabled);

        game.resume();
        // Resume restarts loading; with the assets still in the manager, one frame reaches the
        // menu.
        assertTrue(game.getScreen() instanceof LoadingScreen);
        phone.frames(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void theBackKeyReturnsToTheMenu() {
        phone.back();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
