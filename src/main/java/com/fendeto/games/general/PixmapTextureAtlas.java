/*
 * Works on one page only: region coordinates come from the atlas and pixels from the pixmap, so
 * both must describe the same image.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Cuts the regions of a texture atlas out of its page, read as a pixmap, so that their pixels
 * can be read.
 */
public class PixmapTextureAtlas
{
    private final TextureAtlas atlas;
    private final Pixmap page;

    public PixmapTextureAtlas(TextureAtlas atlas, Pixmap page)
    {
        this.atlas = atlas;
        this.page = page;
    }

    /**
     * A new pixmap holding exactly the pixels of the named region, copied without blending.
     */
    public Pixmap createPixmap(String name)
    {
        AtlasRegion region = atlas.findRegion(name);
        Pixmap pixmap = new Pixmap(region.getRegionWidth(), region.getRegionHeight(), page.getFormat());
        // Without this, a half-transparent source pixel would be blended over the new pixmap's
        // blank pixels instead of copied as it is.
        pixmap.setBlending(Pixmap.Blending.None);
        // Copies the region's rectangle from the page to the new pixmap's origin.
        pixmap.drawPixmap(page, 0, 0, region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        return pixmap;
    }
}
