/*
 * Reads both shader sources in the asynchronous step and compiles them in the synchronous step,
 * carrying the text between the two steps in instance fields. The fields hold only the shader
 * being loaded, so loadSync must follow loadAsync for the same asset. Because of that, the fields'
 * contents are only valid between those two calls.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Loads a ShaderProgram through the AssetManager from the vertex and fragment files that its
 * ShaderParameter names; the asset's own name is only its key.
 */
public class ShaderAssetLoader extends AsynchronousAssetLoader<ShaderProgram, ShaderParameter>
{
    private String vertexSource;
    private String fragmentSource;

    public ShaderAssetLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ShaderParameter parameter)
    {
        vertexSource = resolve(parameter.vertPath()).readString();
        fragmentSource = resolve(parameter.fragPath()).readString();
    }

    @Override
    public ShaderProgram loadSync(AssetManager manager, String fileName, FileHandle file, ShaderParameter parameter)
    {
        // Compiling needs the GL context, which only the sync step has.
        ShaderProgram shader = new ShaderProgram(vertexSource, fragmentSource);
        if (!shader.isCompiled())
            throw new GdxRuntimeException("Error compiling shader " + fileName + ": " + shader.getLog());
        return shader;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ShaderParameter parameter)
    {
        // No other assets need loading first.
        return null;
    }
}
