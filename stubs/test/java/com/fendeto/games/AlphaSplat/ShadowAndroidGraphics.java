/*
 * Stands in for the phone's GPU and GL thread: the phone is asked whether it has OpenGL ES 2.0,
 * and this shadow answers yes, since there is no GPU here.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * Skips libGDX's EGL config query.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
