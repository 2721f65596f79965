/*
 * Connects world events to the ParticleManager. The first update spawns glyph 0 of the current
 * mode and plays its sound, and every update forwards the frame to the manager. onSplat switches
 * every particle to FLOWING, and finished reports when the manager has reached FINISHED.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;

class ParticleAdapter implements WorldListener {
    /**
     * Cleared on the first update, so the opening glyph is spawned only once per adapter.
     */
    boolean start = true;
    private final ParticleManager particleManager;

    public ParticleAdapter(World world, ParticleManager particleManager) {
        this.particleManager = particleManager;
    }

    @Override
    public void onWorldReset() {
    }

    public void update (float delta, int mode) {
        if (start) {
            start = false;
            if (mode == AlphaSplat.GLYPHS_ABC) {
                particleManager.spawn(Assets.stencils_ABC[0]);
                Assets.playSound(Assets.letters[0]);
            } else if (mode == AlphaSplat.GLYPHS_abc) {
                particleManager.spawn(Assets.stencils_abc[0]);
                Assets.playSound(Assets.letters[0]);
            } else if (mode == AlphaSplat.GLYPHS_123) {
                particleManager.spawn(Assets.stencils_123[0]);
                Assets.playSound(Assets.numbers[0]);
            }
        }
        particleManager.update(delta, mode);
    }

    public boolean finished() {
        return particleManager.state == ParticleManager.FINISHED;
    }

    @Override
    public void onSplat() {
        //make them scatter everywhere for the metaballs effect
        Gdx.input.vibrate(50);
        for (Particle particle : particleManager.getParticles()) {
            // Inactive particles are switched too, but the manager's update skips them.
            particle.state = ParticleManager.FLOWING;
        }
    }
}
