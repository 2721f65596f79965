package com.fendeto.games.general;

/**
 * Lets shared code request lights-out mode; the effect is set by implementations.
 */
public interface UiVisibility
{
    public void LightsOutMode();
}
