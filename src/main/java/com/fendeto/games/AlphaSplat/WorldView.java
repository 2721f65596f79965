/*
 * Runs the particle effect for one game screen: a ParticleManager of 400 particles, the adapter
 * that feeds it, a camera and a sprite batch. update unprojects the touch and, on a release,
 * either toggles sound inside the circle at (30,20) with radius 5 or splats the particles, then
 * advances the adapter and caches whether it has finished. render draws each active particle
 * additively into an offscreen framebuffer, then draws that framebuffer through the metaball
 * shader, tinted with the glyph's main and border colors, and puts the sound icon on top.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.fendeto.games.general.CameraHelper;

public class WorldView {
    /**
     * ParticleManager.add wraps its pool index at this count, so a glyph with more than 400 lit
     * pixels reuses particles.
     */
    private final static int MAX_PARTICLES = 400;

    private final World world;
    private OrthographicCamera worldCam;
    private SpriteBatch spriteBatch;
    private final ParticleManager particleManager;
    private final ParticleAdapter particleAdapter;
    private boolean finished = false;

    private Matrix4 transform;
    private Circle soundRegion;
    private Vector3 touchPoint;

    public WorldView(World world) {
        this.world = world;
        this.transform = new Matrix4();
        this.worldCam = CameraHelper.createCamera2(CameraHelper.ViewportMode.PIXEL_PERFECT, Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT, Assets.pixelDensity);
        this.worldCam.update();
        this.spriteBatch = new SpriteBatch();
        this.particleManager = new ParticleManager(MAX_PARTICLES, 5.0f);
        this.particleAdapter = new ParticleAdapter(world, particleManager);
        // The projection is set once, since the camera is not changed afterwards.
        this.spriteBatch.setProjectionMatrix(worldCam.combined);

        // The identity matrix becomes u_projTrans, so the shader gets the mesh's vertices
        // unchanged.
        this.transform.idt();
        // Sized to the backbuffer in pixels and kept in Assets; dispose releases it.
        Assets.metaFBO = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);

        world.addWorldListener(particleAdapter);
        // The 3×3 icon drawn at (27,17) lies entirely inside this circle: its farthest corner,
        // (27,17), is about 4.24 from the centre, within the radius of 5.
        this.soundRegion = new Circle(30f, 20f, 5f);
        this.touchPoint = new Vector3();
    }

    private Vector3 screenToViewport (float x, float y) {
        worldCam.unproject(this.touchPoint.set(Gdx.input.getX(),
                Gdx.input.getY(), 0));
        return this.touchPoint;
    }

    public void update(float deltaTime, boolean wasTouched, int mode) {
        // touchPoint is now in world units, comparable with soundRegion.
        touchPoint = this.screenToViewport(Gdx.input.getX(), Gdx.input.getY());

        if(wasTouched) {
            // A release at (28,18) is about 2.8 from the centre, so it toggles sound rather than
            // splatting.
            if(soundRegion.contains(touchPoint.x, touchPoint.y))
                Assets.soundEnabled = !Assets.soundEnabled;
            else { // outside the sound region: splat the particles
                Assets.playSound(Assets.splat);
                particleAdapter.onSplat();
            }
        }

        particleAdapter.update(deltaTime, mode);
        finished = particleAdapter.finished();
    }

    public void render(float deltaTime) {
        // Render to Metaball FrameBuffer
        Assets.metaFBO.begin();

        // Clear frame buffer
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        // Transparent black, so only this frame's sprites reach the shader.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw metaball sprites to FBO
        spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        spriteBatch.begin();
        for (Particle particle : particleManager.getParticles()) {
            if (particle.active) {
                // Each sprite is a square of side size, centred on the particle.
                spriteBatch.draw(Assets.metaballTex, particle.x - (particle.size / 2f), particle.y - (particle.size / 2f), particle.size, particle.size);
            }
        }
        // Restored before end, so the icon pass below uses normal alpha blending.
        spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        spriteBatch.end();

        Assets.metaFBO.end();

        // Render the FBO contents to texture 0 using the custom shader
        Assets.metaFBO.getColorBufferTexture().bind();
        Assets.metaballShader.begin();
        Assets.metaballShader.setUniformMatrix("u_projTrans", this.transform);
        // Unit 0 is where the framebuffer texture was just bound.
        Assets.metaballShader.setUniformi("u_texture", 0); // it is texture unit 0, not the id
        Assets.metaballShader.setUniformf("CI", particleManager.glyphMainColor.r, particleManager.glyphMainColor.g, particleManager.glyphMainColor.b);   // main shade and border shade
        Assets.metaballShader.setUniformf("CE", particleManager.glyphBorderColor.r, particleManager.glyphBorderColor.g, particleManager.glyphBorderColor.b);
        Assets.mesh.render(Assets.metaballShader, GL20.GL_TRIANGLE_FAN);
        Assets.metaballShader.end();

        /**
         * sound icon which allows enabling/disabling sounds
         */
        spriteBatch.begin();
        if(Assets.soundEnabled) spriteBatch.draw(Assets.sound_icon, 27f, 17f, 3f, 3f);
        else spriteBatch.draw(Assets.no_sound_icon, 27f, 17f, 3f, 3f);
        spriteBatch.end();
    }

    public boolean finished () {
        return finished;
    }

    /**
     * Frees the batch and the shared framebuffer; WorldPresenter calls this from hide.
     */
    public void dispose () {
        spriteBatch.dispose();
        Assets.metaFBO.dispose();
    }

}
