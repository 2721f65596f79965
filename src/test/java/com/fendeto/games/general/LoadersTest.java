/*
 * Loader and camera checks run inside Robolectric after a game has started, so Gdx.files and the
 * 480x800 graphics size are in place. The tests write files into a temporary folder and build
 * small pixmaps by hand. They call the loaders directly, without an AssetManager.
 */
package com.fendeto.games.general;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fendeto.games.AlphaSplat.Phone;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        new Phone();
    }

    @Test
    public void aSoundFolderGivesOnlyItsOggFiles() throws Exception {
        for (String name : new String[] {"a.ogg", "b.ogg", "c.OGG", "d.txt"})
            Gdx.files.internal("data/sounds/splat.ogg").copyTo(Gdx.files.absolute(new File(folder.getRoot(), name).getPath()));
        SoundsAssetLoader loader = new SoundsAssetLoader(null);
        loader.loadAsync(null, "sounds", Gdx.files.absolute(folder.getRoot().getPath()), null);
        // Only the two lower-case .ogg files load, so the match is case-sensitive; loadSync
        // returns what loadAsync gathered and needs no file here.
        assertEquals(2, loader.loadSync(null, "sounds", null, null).length);
    }

    @Test
    public void theBestDensityIsTheLargestThatFitsElseTheSmallest() {
        // The 480x800 screen fits 30x20 units at up to 16 pixels a unit.
        assertEquals(16f, CameraHelper.bestDensity(30, 20, new float[] {}), 0f);
        assertEquals(16f, CameraHelper.bestDensity(30, 20, new float[] {8, 16, 24}), 0f);
        // 17 exceeds the fit of 16, so 12 is the largest that fits.
        assertEquals(12f, CameraHelper.bestDensity(30, 20, new float[] {4, 12, 17}), 0f);
        // Neither density fits, so the smallest is taken.
        assertEquals(20f, CameraHelper.bestDensity(30, 20, new float[] {20, 24}), 0f);
    }

    @Test
    public void aRegionIsCutFromThePageUnblended() {
        Pixmap page = new Pixmap(4, 2, Pixmap.Format.RGBA8888);
        page.setColor(1, 0, 0, 1);
        page.fill();
        page.setBlending(Pixmap.Blending.None);
        page.setColor(0, 0, 1, 0.5f);
        // The right half is overwritten, not blended, with half-transparent blue, so it differs
        // from the red left half in colour and alpha.
        page.fillRectangle(2, 0, 2, 2);
        TextureAtlas atlas = new TextureAtlas();
        atlas.addRegion("right", new Texture(page), 2, 0, 2, 2);

        Pixmap right = new PixmapTextureAtlas(atlas, page).createPixmap("right");
        assertEquals(2, right.getWidth());
        assertEquals(2, right.getHeight());
        for (int x = 0; x < 2; x++)
            for (int y = 0; y < 2; y++)
                assertEquals(page.getPixel(2, 0), right.getPixel(x, y));
    }
}
