/*
 * Unit checks for the shared helpers: TexButton press rules, GIMP palette parsing and the small
 * MathUtils functions.
 */
package com.fendeto.games.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Touch circle at (50, 50), radius 20.
    private static boolean pressed(TexButton button, float startX, float endX) {
        // Touch down at startX, drag to endX, then release, all at y 50.
        button.update(0, true, true, false, startX, 50);
        button.update(0, false, true, false, endX, 50);
        button.update(0, false, false, true, endX, 50);
        return button.wasPressed();
    }

    @Test
    public void aButtonIsPressedOnlyByATouchThatStartsAndEndsInsideWhileEnabled() {
        TexButton button = new TexButton(null, 0, 0, 100, 60, 20);
        assertTrue(pressed(button, 45, 55));
        button.update(0, false, false, false, 50, 50);
        // A frame with no release clears the press.
        assertFalse(button.wasPressed());
        // A touch that starts outside the circle, or ends outside it, gives no press.
        assertFalse(pressed(button, 90, 50));
        assertFalse(pressed(button, 50, 90));
        button.lock();
        // A locked button still presses, while a disabled one does not until it is enabled again.
        assertTrue(pressed(button, 50, 50));
        button.disable();
        assertFalse(pressed(button, 50, 50));
        button.enabled();
        assertTrue(pressed(button, 50, 50));
    }

    // One swatch loads every palette, as the asset loader's does.
    private final GimpColorSwatch swatch = new GimpColorSwatch();

    private Color[] palette(String text) throws Exception {
        File file = folder.newFile();
        new FileHandle(file).writeString(text, false);
        return swatch.load(new FileHandle(file));
    }

    @Test
    public void aPaletteGivesItsColoursScaledAndStopsAtABadLine() throws Exception {
        String header = "GIMP Palette\nName: test\nColumns: 2\n#\n";
        // Channels run 0 to 255 and are scaled to 0..1, leading spaces are skipped and a name may
        // hold spaces.
        assertArrayEquals(new Color[] {new Color(1, 128 / 255f, 0, 1), new Color(0.2f, 0.4f, 0.6f, 1)},
                palette(header + "255 128 0 orange\n 51 102 153 sky blue\n"));
        // A line with no name ends the palette, so later lines are dropped; reusing the swatch
        // carries over no earlier colours.
        assertEquals(1, palette(header + "255 128 0 orange\n1 2 3\n4 5 6 seven\n").length);
        // Colours are read only after the "#" line, so a palette without it gives none.
        assertEquals(0, palette("GIMP Palette\nName: test\nColumns: 2\n255 128 0 orange\n").length);
    }

    @Test
    public void signAndBounds() {
        assertEquals(-1f, MathUtils.sgn(-0.5f), 0f);
        assertEquals(1f, MathUtils.sgn(2f), 0f);
        // NaN has no sign and gives 0.
        assertEquals(0f, MathUtils.sgn(Float.NaN), 0f);
        assertEquals(3f, MathUtils.abs(-3f), 0f);
        assertEquals(-2, MathUtils.min(-2, 5));
        assertEquals(5f, MathUtils.max(-2f, 5f), 0f);
    }
}
