/*
 * Starts the game, runs it to the menu and taps buttons by screen pixel, with the store cleared
 * after each test.
 */
package com.fendeto.games.AlphaSplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendeto.games.AlphaSplat.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
    /**
     * Screen x of the middle button's centre, half of 480.
     */
    private static final int abc_X = 240;
    private Phone phone;
    private AlphaSplat game;

    @Before
    public void toTheMenu() throws Exception {
        phone = new Phone();
        game = phone.game();
        phone.framesUntil(MainMenuScreen.class);
    }

    @After
    public void revoke() {
        IabHelper.revokeAll();
    }

    @Test
    public void theFreeSetStartsPlay() {
        // ABC needs no purchase, so one tap starts play with its glyph set.
        phone.tap(WorldPresenterTest.ABC_X, WorldPresenterTest.BUTTON_Y);
        assertTrue(game.getScreen() instanceof WorldPresenter);
        assertEquals(AlphaSplat.GLYPHS_ABC, game.glyphs);
    }

    @Test
    public void aLockedSetAsksTheStoreAndOpensOnlyOncePaid() {
        phone.tap(abc_X, WorldPresenterTest.BUTTON_Y);
        // With nothing granted both purchases fail, so the set stays locked and play never starts;
        // glyphs keeps its default of 0.
        phone.tap(abc_X, WorldPresenterTest.BUTTON_Y);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(0, game.glyphs);

        IabHelper.grant(AndroidInAppBilling.SKU_LETTERS);
        phone.tap(abc_X, WorldPresenterTest.BUTTON_Y);
        // The first paid tap only buys and unlocks; a further tap is needed to start play.
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        phone.tap(abc_X, WorldPresenterTest.BUTTON_Y);
        assertTrue(game.getScreen() instanceof WorldPresenter);
        assertEquals(AlphaSplat.GLYPHS_abc, game.glyphs);
    }
}
