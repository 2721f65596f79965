/*
 * Helpers that turn a screen size and a virtual area into a pixel density and into a camera that
 * uses that density.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Picks the pixel density (screen pixels per world unit) and makes the camera that shows a
 * virtual area at it.
 */
public class CameraHelper
{
    public enum ViewportMode
    {
        PIXEL_PERFECT
    }

    /**
     * The largest listed density at which the virtual area still fits the screen, else the
     * smallest listed one; with none listed, the density at which it just fits.
     */
    public static float bestDensity(float virtualWidth, float virtualHeight, float[] densities)
    {
        // The largest density at which the whole virtual area fits: a 480x800 screen and a 30x20
        // area give min(16, 40) = 16.
        float fit = Math.min(Gdx.graphics.getWidth() / virtualWidth, Gdx.graphics.getHeight() / virtualHeight);
        if (densities.length == 0)
            return fit;
        float smallest = densities[0];
        float best = 0;
        for (float density : densities)
        {
            smallest = Math.min(smallest, density);
            if (density <= fit)
                best = Math.max(best, density);
        }
        // best stays 0 when no listed density fits, as with {20, 24} against a fit of 16, so the
        // smallest, 20, is used and the area overflows the screen.
        return best > 0 ? best : smallest;
    }

    /**
     * A camera centred on the virtual area, showing the whole screen at the given density.
     */
    public static OrthographicCamera createCamera2(ViewportMode mode, float virtualWidth, float virtualHeight, float density)
    {
        // Viewport size in world units: a 480-pixel-wide screen at density 16 shows 30 units
        // across.
        OrthographicCamera camera = new OrthographicCamera(Gdx.graphics.getWidth() / density, Gdx.graphics.getHeight() / density);
        camera.position.set(virtualWidth / 2, virtualHeight / 2, 0);
        return camera;
    }
}
