/*
 * The game screen that owns the World, the WorldView and the SoundManager, and drives them once
 * per frame from render. Each frame it clamps delta, advances the world, detects a touch release
 * by comparing with the previous frame, updates the view, then clears the screen and draws. When
 * the view reports finished, or back is newly pressed, it posts a switch to the main menu through
 * postRunnable, so the switch runs after the current frame. Pause, resume and hide all save the
 * sound setting to preferences.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.fendeto.games.general.GameScreen;

public class WorldPresenter extends GameScreen<AlphaSplat> {

    /**
     * A stall of 0.5 s is treated as 0.1 s, so particles never leap far past their endpoints or
     * the bounds in one step.
     */
    private static final float MAX_DELTA = 0.1f;
    private final World world;
    private final WorldView worldView;
    private final SoundManager soundManager;
    private boolean wasTouched;
    private boolean wasBackPressed;

    public WorldPresenter(AlphaSplat game) {
        super(game);
        world = new World();
        worldView = new WorldView(world);
        soundManager = new SoundManager();
        world.addWorldListener(soundManager);
    }

    @Override
    public void show() {
        // Catching back keeps the key from closing the app, so render can read it; hide releases
        // it.
        Gdx.input.setCatchBackKey(true);
        wasBackPressed = false;
        wasTouched = false;
        world.reset();
    }

    @Override
    public void pause() {
        Assets.prefs.putBoolean("soundEnabled", Assets.soundEnabled);
        Assets.prefs.flush();
    }

    @Override
    public void resume() {
        Gdx.input.setCatchBackKey(true);
        Assets.prefs.putBoolean("soundEnabled", Assets.soundEnabled);
        Assets.prefs.flush();

        //re-run all screen inits
        game.setScreen(new LoadingScreen(game));
    }

    @Override
    public void hide() {
        Gdx.input.setCatchBackKey(false);
        Assets.prefs.putBoolean("soundEnabled", Assets.soundEnabled);
        Assets.prefs.flush();
        // A hidden presenter is never shown again; each game builds a new one.
        worldView.dispose();
    }

    @Override
    public void render(float deltaTime) {
        if (deltaTime >= MAX_DELTA)
            deltaTime = MAX_DELTA;
        world.update(deltaTime);
        boolean isTouched = Gdx.input.isTouched();
        // True only on the frame the finger lifts, so a held touch triggers nothing until it ends.
        final boolean touchReleased = wasTouched && !isTouched;
        this.wasTouched = isTouched;
        worldView.update(deltaTime, touchReleased, game.glyphs);

        if (worldView.finished()) {
            dispose();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    dispose();
                    game.setScreen(new MainMenuScreen(game));
                }
            });
        }
        soundManager.update(deltaTime);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldView.render(deltaTime);

        boolean isBackPressed = Gdx.input.isKeyPressed(Input.Keys.BACK);
        // Edge detection makes holding back schedule the menu switch only once.
        if (!wasBackPressed && isBackPressed) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    dispose();
                    game.setScreen(new MainMenuScreen(game));
                }
            });
        }
        this.wasBackPressed = isBackPressed;
    }
}
