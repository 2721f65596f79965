/*
 * Static holder for the game's textures, font, shaders, sounds, palette colours, glyph stencil
 * pixmaps and a full-screen quad mesh. load pulls each asset out of an AssetManager, so that
 * manager must already have finished loading every path named here. It also reads the sound
 * preference and picks a pixel density from the numeric subdirectory names under data/textures.
 * After load, the rest of the game reads the static fields directly, and playSound applies the
 * sound setting.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.FloatArray;
import com.fendeto.games.general.CameraHelper;
import com.fendeto.games.general.PixmapTextureAtlas;

public class Assets 
{	
	private static TextureAtlas atlas;
	public static Texture ChildlockTex;
	public static TextureRegion metaballTex;
	public static TextureRegion ABCTex;
	public static TextureRegion abcTex;
	public static TextureRegion OneTwoThreeTex;
	public static TextureRegion sound_icon;
	public static TextureRegion no_sound_icon;
	
	public static ShaderProgram metaballShader;
	public static ShaderProgram defaultShader;
	
	public static BitmapFont textFont;

	
	public static Mesh m1,m2;
	public static Mesh mesh;
	public static Matrix4 matrix;
	public static FrameBuffer metaFBO;
	
	/**
	 * Set by load from calculatePixelDensity, so it is meaningful only after load has run.
	 */
	public static float pixelDensity;
	/**
	 * The virtual screen is 30 by 20 world units, a 3:2 ratio, and these sizes feed the density
	 * choice.
	 */
	public static final float VIRTUAL_WIDTH  = 30.0f;
	public static final float VIRTUAL_HEIGHT = 20.0f;
	
	public static Sound splat;
	public static Sound[] numbers;
	public static Sound[] letters;
	public static boolean soundEnabled;
	public static Pixmap[] stencils_ABC;
	public static Pixmap[] stencils_abc;
	public static Pixmap[] stencils_123;
	public static Color[] glyphColors;

	/**
	 * Created when the class is first used, so Gdx.app must already exist at that moment.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(".AlphaSplat"); 
	
	public static void load(AssetManager manager)
	{
		// getBoolean with no default returns false for a missing key, so sound stays off until the
		// preference has been saved as true.
		soundEnabled = prefs.getBoolean("soundEnabled");
		pixelDensity = calculatePixelDensity();
		loadTextures(manager);
		loadFonts(manager);
		loadShaders(manager);
		LoadSounds(manager);
		LoadColors(manager);
		LoadGlyphs(manager);
		
		// Corners (1,-1), (-1,-1), (-1,1) and (1,1) span the whole -1 to 1 device range, so with
		// the identity matrix below this quad covers the screen.
		mesh = createQuad(1, -1, -1, -1, -1, 1, 1, 1);
		
		matrix = new Matrix4();
			
	}

	private static void LoadGlyphs(AssetManager manager) 
	{
		// Letters need 26 slots each, and the numerals 0 through 30 inclusive need 31.
		stencils_ABC = new Pixmap[26];
		stencils_abc = new Pixmap[26];
		stencils_123 = new Pixmap[31];
		TextureAtlas atlas = manager.get( "data/textures/glyphs.atlas", TextureAtlas.class ); 
		// Stencils are built from the glyphs atlas together with a Pixmap read from glyphs.png,
		// and each one is looked up by its region name.
		PixmapTextureAtlas glyphs = new PixmapTextureAtlas(atlas,new Pixmap(Gdx.files.internal("data/textures/glyphs.png")));
				
		// Index i holds the letter at position i of the alphabet, for example 0 is A and 25 is Z.
		stencils_ABC[0] = glyphs.createPixmap("A");
		stencils_ABC[1] = glyphs.createPixmap("B");
		stencils_ABC[2] = glyphs.createPixmap("C");
		stencils_ABC[3] = glyphs.createPixmap("D");
		stencils_ABC[4] = glyphs.createPixmap("E");
		stencils_ABC[5] = glyphs.createPixmap("F");
		stencils_ABC[6] = glyphs.createPixmap("G");
		stencils_ABC[7] = glyphs.createPixmap("H");
		stencils_ABC[8] = glyphs.createPixmap("I");
		stencils_ABC[9] = glyphs.createPixmap("J");
		stencils_ABC[10] = glyphs.createPixmap("K");
		stencils_ABC[11] = glyphs.createPixmap("L");
		stencils_ABC[12] = glyphs.createPixmap("M");
		stencils_ABC[13] = glyphs.createPixmap("N");
		stencils_ABC[14] = glyphs.createPixmap("O");
		stencils_ABC[15] = glyphs.createPixmap("P");
		stencils_ABC[16] = glyphs.createPixmap("Q");
		stencils_ABC[17] = glyphs.createPixmap("R");
		stencils_ABC[18] = glyphs.createPixmap("S");
		stencils_ABC[19] = glyphs.createPixmap("T");
		stencils_ABC[20] = glyphs.createPixmap("U");
		stencils_ABC[21] = glyphs.createPixmap("V");
		stencils_ABC[22] = glyphs.createPixmap("W");
		stencils_ABC[23] = glyphs.createPixmap("X");
		stencils_ABC[24] = glyphs.createPixmap("Y");
		stencils_ABC[25] = glyphs.createPixmap("Z");

		stencils_abc[0] = glyphs.createPixmap("a");
		stencils_abc[1] = glyphs.createPixmap("b");
		stencils_abc[2] = glyphs.createPixmap("c");
		stencils_abc[3] = glyphs.createPixmap("d");
		stencils_abc[4] = glyphs.createPixmap("e");
		stencils_abc[5] = glyphs.createPixmap("f");
		stencils_abc[6] = glyphs.createPixmap("g");
		stencils_abc[7] = glyphs.createPixmap("h");
		stencils_abc[8] = glyphs.createPixmap("i");
		stencils_abc[9] = glyphs.createPixmap("j");
		stencils_abc[10] = glyphs.createPixmap("k");
		stencils_abc[11] = glyphs.createPixmap("ll");
		stencils_abc[12] = glyphs.createPixmap("m");
		stencils_abc[13] = glyphs.createPixmap("n");
		stencils_abc[14] = glyphs.createPixmap("o");
		stencils_abc[15] = glyphs.createPixmap("p");
		stencils_abc[16] = glyphs.createPixmap("q");
		stencils_abc[17] = glyphs.createPixmap("r");
		stencils_abc[18] = glyphs.createPixmap("s");
		stencils_abc[19] = glyphs.createPixmap("t");
		stencils_abc[20] = glyphs.createPixmap("u");
		stencils_abc[21] = glyphs.createPixmap("v");
		stencils_abc[22] = glyphs.createPixmap("w");
		stencils_abc[23] = glyphs.createPixmap("x");
		stencils_abc[24] = glyphs.createPixmap("y");
		stencils_abc[25] = glyphs.createPixmap("z");

		// Index n holds the numeral n, so stencils_123[17] is the stencil for 17.
		stencils_123[0] = glyphs.createPixmap("0");
		stencils_123[1] = glyphs.createPixmap("1");
		stencils_123[2] = glyphs.createPixmap("2");
		stencils_123[3] = glyphs.createPixmap("3");
		stencils_123[4] = glyphs.createPixmap("4");
		stencils_123[5] = glyphs.createPixmap("5");
		stencils_123[6] = glyphs.createPixmap("6");
		stencils_123[7] = glyphs.createPixmap("7");
		stencils_123[8] = glyphs.createPixmap("8");
		stencils_123[9] = glyphs.createPixmap("9");
		stencils_123[10] = glyphs.createPixmap("10");
		stencils_123[11] = glyphs.createPixmap("11");
		stencils_123[12] = glyphs.createPixmap("12");
		stencils_123[13] = glyphs.createPixmap("13");
		stencils_123[14] = glyphs.createPixmap("14");
		stencils_123[15] = glyphs.createPixmap("15");
		stencils_123[16] = glyphs.createPixmap("16");
		stencils_123[17] = glyphs.createPixmap("17");
		stencils_123[18] = glyphs.createPixmap("18");
		stencils_123[19] = glyphs.createPixmap("19");
		stencils_123[20] = glyphs.createPixmap("20");
		stencils_123[21] = glyphs.createPixmap("21");
		stencils_123[22] = glyphs.createPixmap("22");
		stencils_123[23] = glyphs.createPixmap("23");
		stencils_123[24] = glyphs.createPixmap("24");
		stencils_123[25] = glyphs.createPixmap("25");
		stencils_123[26] = glyphs.createPixmap("26");
		stencils_123[27] = glyphs.createPixmap("27");
		stencils_123[28] = glyphs.createPixmap("28");
		stencils_123[29] = glyphs.createPixmap("29");
		stencils_123[30] = glyphs.createPixmap("30");

		}

	private static void LoadColors(AssetManager manager) 
	{
		// The .gpl palette is parsed into a Color array by the loader that AlphaSplat registers
		// for Color[].
		glyphColors = manager.get( "data/android_palette.gpl", Color[].class ); 
	}

	private static void LoadSounds(AssetManager manager)
	{
		
		// Each get throws if its asset is not loaded yet. The two directory paths come back as
		// Sound arrays through the Sound[] loader.
		splat = manager.get( "data/sounds/splat.ogg", Sound.class ); 
		numbers = manager.get( "data/sounds/numbers", Sound[].class );
		letters = manager.get( "data/sounds/letters", Sound[].class );

		
	}

	public static void reload()
	{
	}
	
	/**
	 * Each vertex packs five floats: x, y, z fixed at 0, then u and v. With the arguments used in
	 * load, (1,-1) gets uv (1,1) and (-1,1) gets uv (0,0), so v grows toward negative y.
	 */
	public static Mesh createQuad(float x1,float y1,float x2,float y2,
	        									  float x3,float y3,float x4,float y4)
	{ 
		float quad[] = {
				x1, y1, 0, 1, 1,
			    x2, y2, 0, 0, 1, 
				x3, y3, 0, 0, 0, 
				x4, y4, 0, 1, 0  };
		
		
		// The mesh is static, with 4 vertices and no indices. The attribute names a_position and
		// a_texCoord0 must match the names the shaders declare.
		Mesh rect = new Mesh (true, 
							  4, 0,
							  new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
							  new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		rect.setVertices(quad);

		return rect;
	}
	
	/**
	 * Lists the entries under data/textures and keeps only the names that parse as floats. For
	 * example, entries "1.0", "2.0" and "glyphs" yield [1.0, 2.0].
	 */
	private static float calculatePixelDensity ()
	{
		FileHandle textureDir = Gdx.files.internal( "data/textures" );
		FileHandle pixelDensityDirs[] = textureDir.list ();
		FloatArray availableDensities = new FloatArray ();
		for (int i = 0; i < pixelDensityDirs.length; i++)
		{
			try
			{
				float density = Float.parseFloat( pixelDensityDirs[i].name () );
				availableDensities.add ( density );
			}
			catch ( NumberFormatException e ) 
			{
				// this is safe to ignore - we're not interested in any directory names that aren't numbers
			}
		}
		// The backing array is passed on directly, so it is trimmed to the real size to keep
		// unused trailing zeros out of the density choice.
		availableDensities.shrink ();
		// Sorting ascending gives bestDensity its candidates in order from smallest to largest.
		availableDensities.sort ();
		return CameraHelper.bestDensity( VIRTUAL_WIDTH, VIRTUAL_HEIGHT, availableDensities.items );
	}
	
	private static void loadTextures(AssetManager manager) 
	{
		String textureDir = "data/textures";
		String packFile = textureDir + '/' + "AlphaSplat.atlas";
		
		atlas = manager.get( packFile, TextureAtlas.class ); 
		
		metaballTex = atlas.findRegion("metaball-coloured");
		ABCTex = atlas.findRegion("splatABC");
		abcTex = atlas.findRegion("splat_abc");
		OneTwoThreeTex = atlas.findRegion("splat_onetwothree");
		
		sound_icon = atlas.findRegion("icon_sound");
		no_sound_icon = atlas.findRegion("icon_no_sound");
		
		// Nearest filtering keeps this texture's pixels hard-edged when it is scaled, instead of
		// blurring them.
		ChildlockTex = manager.get("data/textures/childlock.png");
		Assets.ChildlockTex.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	}
	
	private static void loadFonts(AssetManager manager) 
	{
		textFont = manager.get( "data/fonts/24/ocr_a.fnt", BitmapFont.class ); 
		// Scales glyph sizes from pixels to world units, so a glyph 24 pixels high becomes about
		// 1.68 units against the 20-unit virtual height.
		textFont.getData().setScale(0.07f);
	}

	private static void loadShaders(AssetManager manager) 
	{
		// Shaders are fetched under logical names rather than file paths, and the ShaderProgram
		// loader registered in AlphaSplat resolves them.
		metaballShader = manager.get( "metaballShader", ShaderProgram.class );
		defaultShader = manager.get( "defaultShader", ShaderProgram.class );
	}
	
	/**
	 * Plays at full volume only when the sound preference is on; otherwise the call does nothing.
	 */
	public static void playSound(Sound sound) 
	{
		if (Assets.soundEnabled)
			sound.play(1.0f);
	}
}
