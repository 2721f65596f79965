/*
 * Carries the vertex and fragment shader paths for loading a ShaderProgram asset. Both are set
 * once in the constructor and then only read back.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderParameter extends AssetLoaderParameters<ShaderProgram>
{
    private String vertPath;
    private String fragPath;

    public ShaderParameter(String vertPath, String fragPath)
    {
        this.vertPath = vertPath;
        this.fragPath = fragPath;
    }

    public String vertPath()
    {
        return vertPath;
    }

    public String fragPath()
    {
        return fragPath;
    }
}
