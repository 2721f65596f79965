/*
 * Registers custom asset loaders for shader programs, sound arrays and colour-swatch arrays on one
 * shared AssetManager, then hands control to a LoadingScreen that receives this game object. The
 * object also carries a glyph-set selector, whose values are the three GLYPHS constants, and the
 * most recent purchase item string.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.fendeto.games.general.GimpColorSwatchAssetLoader;
import com.fendeto.games.general.InAppBilling;
import com.fendeto.games.general.ShaderAssetLoader;
import com.fendeto.games.general.SoundsAssetLoader;

public class AlphaSplat extends Game implements ApplicationListener {
	/**
	 * A single manager is shared by every screen reached from this game, so assets loaded through
	 * it stay available until it is disposed.
	 */
	public AssetManager manager = new AssetManager();
	public final static int GLYPHS_ABC = 1;
	public final static int GLYPHS_abc = 2;
	public final static int GLYPHS_123 = 3;
	/**
	 * Starts at 0, which matches none of the GLYPHS constants, so no glyph set is selected until
	 * one is assigned.
	 */
	public int glyphs = 0;
	public String item;
	InAppBilling iap;
	
	public AlphaSplat(InAppBilling iap) {
		this.iap = iap;
	}
	
	@Override
	public void create () 
	{
		// These loaders must be registered before any asset of these types is queued, which is why
		// this happens before the loading screen is set.
		manager.setLoader(ShaderProgram.class, 
								new ShaderAssetLoader(new InternalFileHandleResolver()));
		manager.setLoader(Sound[].class, 
								new SoundsAssetLoader(new InternalFileHandleResolver()));
		manager.setLoader(Color[].class, 
								new GimpColorSwatchAssetLoader(new InternalFileHandleResolver()));
		this.setScreen(new LoadingScreen(this));
	}
	
	public void setPurchase(String item)
	{
		this.item = item;
	}

}
