/*
 * Loads the .ogg files listed in a directory as one Sound array for libGDX's AssetManager.
 * loadAsync lists the directory's children, creates a Sound for each matching name and stores the
 * array in a field. loadSync then returns that field, so the two calls share state and must come
 * in that order.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class SoundsAssetLoader extends AsynchronousAssetLoader<Sound[], SoundsAssetLoader.SoundsParameter> 
{
	private Sound[] sounds;
	
	public SoundsAssetLoader(FileHandleResolver resolver) 
	{
		super(resolver);
	}
	
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, SoundsParameter parameter) 
	{
		FileHandle fhs[] = file.list();	
        List<Sound> sounds = new ArrayList<Sound>();
        for (int i = 0; i < fhs.length; ++i)
        {
            // The suffix test is case-sensitive, so a name ending in .OGG is skipped.
            if (fhs[i].name().endsWith(".ogg"))
            sounds.add(Gdx.audio.newSound(fhs[i]));
        }

        // The sounds keep the order in which list() returned their files.
        this.sounds = sounds.toArray(new Sound[0]);
	}

	@Override
	public Sound[] loadSync(AssetManager manager, String fileName, FileHandle file, SoundsParameter parameter) 
	{
		return sounds;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SoundsParameter parameter) 
	{
		// Null means no other assets must be loaded before these sounds.
		return null;
	}
	
	static public class SoundsParameter extends AssetLoaderParameters<Sound[]>{}
	
	
}
