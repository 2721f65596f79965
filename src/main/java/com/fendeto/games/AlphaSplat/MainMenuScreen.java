/*
 * Draws three glyph-set buttons with their labels and turns each frame's touch into button
 * presses. A press on an unlocked button stores its glyph set in the game and switches to the play
 * screen. A press on a locked one starts the store purchase of its SKU and remembers the button,
 * so the purchase callback can unlock it. Lock state is read from the billing object once, at
 * construction.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.fendeto.games.general.CameraHelper;
import com.fendeto.games.general.GameScreen;
import com.fendeto.games.general.InAppBillingCallback;
import com.fendeto.games.general.TexButton;

/**
 * Offers the three glyph sets. ABC is free; abc and 123 stay locked until their item is bought,
 * and a press on a locked set starts its purchase.
 */
public class MainMenuScreen extends GameScreen<AlphaSplat> implements InAppBillingCallback {

    private static final float BUTTON_SIZE = 8f;
    private static final String[] WORDS = {"ABC", "abc", "123"};
    private static final int[] GLYPHS = {AlphaSplat.GLYPHS_ABC, AlphaSplat.GLYPHS_abc, AlphaSplat.GLYPHS_123};
    /**
     * Indexed like WORDS, GLYPHS and buttons; the free set has no SKU because its button is never
     * locked.
     */
    private static final String[] SKUS = {null, AndroidInAppBilling.SKU_LETTERS, AndroidInAppBilling.SKU_NUMBERS};
    // The purchase callback reports success with 3.
    private static final int PURCHASED = 3;

    private final OrthographicCamera camera;
    private final SpriteBatch spriteBatch;
    private final TexButton[] buttons = new TexButton[3];
    private final Vector3 touchPoint = new Vector3();
    /**
     * The previous frame's touch state, so that a release is seen on the one frame after the
     * finger lifts.
     */
    private boolean wasTouched;
    /**
     * The button whose purchase was started last; a successful result unlocks it.
     */
    private TexButton buying;

    public MainMenuScreen(AlphaSplat game) {
        super(game);
        camera = CameraHelper.createCamera2(CameraHelper.ViewportMode.PIXEL_PERFECT, Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT, Assets.pixelDensity);
        camera.update();
        spriteBatch = new SpriteBatch();
        spriteBatch.setProjectionMatrix(camera.combined);
        TextureRegion[] textures = {Assets.ABCTex, Assets.abcTex, Assets.OneTwoThreeTex};
        for (int i = 0; i < buttons.length; i++) {
            // A TexButton draws its texture and centres its touch circle half a height above y,
            // so y is a whole height below the middle of the virtual area.
            buttons[i] = new TexButton(textures[i], left(i), Assets.VIRTUAL_HEIGHT / 2 - BUTTON_SIZE,
                    BUTTON_SIZE, BUTTON_SIZE, BUTTON_SIZE / 2);
        }
        // Locked buttons still report presses, which is what lets a press on them start a
        // purchase.
        if (!game.iap.hasPurchasedLetters())
            buttons[1].lock();
        if (!game.iap.hasPurchasedNumbers())
            buttons[2].lock();
        // The font is scaled to world units, where whole-unit positions would jumble its letters.
        Assets.textFont.setUseIntegerPositions(false);
    }

    /**
     * The three buttons stand side by side across the virtual area, which is always in view.
     */
    private static float left(int i) {
        // left + BUTTON_SIZE / 2 = VIRTUAL_WIDTH * (2i + 1) / 6, so the centres sit at one sixth,
        // one half and five sixths of the width; on a width of 480 that is 80, 240 and 400.
        return Assets.VIRTUAL_WIDTH * (2 * i + 1) / 6 - BUTTON_SIZE / 2;
    }

    @Override
    public void render(float deltaTime) {
        boolean isTouched = Gdx.input.isTouched();
        final boolean justReleased = wasTouched && !isTouched;
        this.wasTouched = isTouched;
        // Screen pixels, whose y grows downward, become world coordinates in the same space as the
        // buttons.
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].update(deltaTime, Gdx.input.justTouched(), isTouched, justReleased, touchPoint.x, touchPoint.y);
            if (!buttons[i].wasPressed())
                continue;
            if (buttons[i].locked()) {
                buying = buttons[i];
                game.iap.purchase(SKUS[i], "", AndroidInAppBilling.RC_REQUEST, this);
            } else {
                game.glyphs = GLYPHS[i];
                game.setScreen(new WorldPresenter(game));
                // setScreen hides this screen, which disposes spriteBatch, so nothing more may be
                // drawn this frame.
                return;
            }
        }

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].draw(spriteBatch);
            // libGDX puts the top of the text at y, so y = (height + cap height) / 2 centres the
            // capitals on the middle line; the box spans the button's width, centred and
            // unwrapped.
            Assets.textFont.draw(spriteBatch, WORDS[i], left(i), (Assets.VIRTUAL_HEIGHT + Assets.textFont.getCapHeight()) / 2,
                    BUTTON_SIZE, Align.center, false);
        }
        spriteBatch.end();
    }

    @Override
    public void hide() {
        // A hidden menu is never shown again; each return to it builds a new one.
        spriteBatch.dispose();
    }

    @Override
    public int setPurchaseResult(int result) {
        // Any other result, such as the 1 of a failed purchase, leaves the button locked; the
        // result is passed back unchanged.
        if (result == PURCHASED && buying != null)
            buying.unlock();
        return result;
    }
}
