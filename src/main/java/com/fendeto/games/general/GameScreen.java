/*
 * Keeps the owning game in a final field, through which subclasses reach shared state and call
 * setScreen; each subclass overrides only the lifecycle hooks it needs.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * A screen of the given game. Every Screen method does nothing until a screen overrides it.
 */
public abstract class GameScreen<T extends Game> implements Screen
{
    /**
     * Typed as the concrete game, so subclasses read its fields without casts.
     */
    protected final T game;

    public GameScreen(T game)
    {
        this.game = game;
    }

    @Override
    public void show()
    {
    }

    @Override
    public void render(float delta)
    {
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
    }
}
