/*
 * Queues the game's textures, font, shaders, sounds and palette on the shared AssetManager when
 * built. It then polls the manager once per frame while clearing the screen to black. Once the
 * manager reports everything loaded, Assets.load takes the loaded objects from it and the menu
 * replaces this screen.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.fendeto.games.general.GameScreen;
import com.fendeto.games.general.ShaderParameter;

/**
 * Queues every asset that Assets.load gets, loads them a step each frame, then shows the menu.
 * Assets that are already loaded, as after a resume, let it through at once.
 */
public class LoadingScreen extends GameScreen<AlphaSplat> {

    public LoadingScreen(AlphaSplat game) {
        super(game);
        AssetManager manager = game.manager;
        manager.load("data/textures/AlphaSplat.atlas", TextureAtlas.class);
        manager.load("data/textures/glyphs.atlas", TextureAtlas.class);
        manager.load("data/textures/childlock.png", Texture.class);
        manager.load("data/fonts/24/ocr_a.fnt", BitmapFont.class);
        // Here the first argument is only the manager's key; the ShaderParameter names the two
        // files that are read.
        manager.load("metaballShader", ShaderProgram.class,
                new ShaderParameter("data/shaders/metaball.vert", "data/shaders/metaball.frag"));
        manager.load("defaultShader", ShaderProgram.class,
                new ShaderParameter("data/shaders/default.vert", "data/shaders/default.frag"));
        manager.load("data/sounds/splat.ogg", Sound.class);
        // A folder path, loaded as one whole Sound array.
        manager.load("data/sounds/letters", Sound[].class);
        manager.load("data/sounds/numbers", Sound[].class);
        manager.load("data/android_palette.gpl", Color[].class);
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update() loads a slice per call and returns true only once the queue is empty, so frames
        // keep coming while loading. Assets.load must wait for this, since it reads the finished
        // assets out of the manager.
        if (game.manager.update()) {
            Assets.load(game.manager);
            game.setScreen(new MainMenuScreen(game));
        }
    }
}
