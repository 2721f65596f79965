/*
 * Starts the game as the launcher would and runs frames until the loading screen hands over to the
 * menu. It then checks that the game got Android billing and that Assets holds every loaded asset
 * in the expected number.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameAndLoadsItsAssetsIntoTheMenu() throws Exception {
        Phone phone = new Phone();
        AlphaSplat game = phone.game();
        assertTrue(game.iap instanceof AndroidInAppBilling);
        assertTrue(game.getScreen() instanceof LoadingScreen);

        phone.framesUntil(MainMenuScreen.class);
        System.out.println("AlphaSplat reached " + game.getScreen().getClass().getSimpleName());
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // Counts of palette colours, letter sounds and number sounds.
        assertEquals(30, Assets.glyphColors.length);
        assertEquals(26, Assets.letters.length);
        assertEquals(31, Assets.numbers.length);
        for (Pixmap[] stencils : new Pixmap[][] {Assets.stencils_ABC, Assets.stencils_abc, Assets.stencils_123})
            for (Pixmap stencil : stencils)
                assertTrue(stencil.getPixel(0, 0) > 0);
        // One stencil per glyph: 26 capitals, 26 small letters and 31 numbers, matching the sound
        // counts.
        assertEquals(26 + 26 + 31, Assets.stencils_ABC.length + Assets.stencils_abc.length + Assets.stencils_123.length);
        assertTrue(Assets.metaballTex != null && Assets.sound_icon != null && Assets.no_sound_icon != null);
    }
}
