/*
 * Loads a palette file as a Color array for libGDX's AssetManager. loadAsync parses the file
 * through one reused GimpColorSwatch and keeps the result in a field, and loadSync hands that
 * field back, so the two calls share state and must run in that order for the same file.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class GimpColorSwatchAssetLoader extends AsynchronousAssetLoader<Color[], GimpColorSwatchAssetLoader.GimpColorSwatchParameter>
{
    private Color[] colors;
    private GimpColorSwatch gpl = new GimpColorSwatch();

    public GimpColorSwatchAssetLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, GimpColorSwatchParameter parameter)
    {
        // The swatch clears its list before each load, so this array holds only this file's
        // colours.
        colors = gpl.load(file);
    }

    @Override
    public Color[] loadSync(AssetManager manager, String fileName, FileHandle file, GimpColorSwatchParameter parameter)
    {
        return colors;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GimpColorSwatchParameter parameter)
    {
        // Returning null tells the AssetManager there are no assets to load first.
        return null;
    }
    
    static public class GimpColorSwatchParameter extends AssetLoaderParameters<Color[]>{}
    
}
