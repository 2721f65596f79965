package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Stack;

/**
 * this is the active brain of it!
 */
public class ParticleManager {

    /**
     * Fills the pool with maxParticles inactive particles. The colours start at family 0, shade 0,
     * with that family's border shade.
     */
    public ParticleManager(int maxParticles, float radius) {
        this.particles = new Array<Particle>(maxParticles);
        this.glyphMainColor = new Color();
        this.glyphBorderColor = new Color();
        this.state = STABLE;
        this.maxParticles = maxParticles;
        reverse_direction = false;
        for(int i = 0; i < maxParticles; i++) {
            particles.add(new Particle());
        }

        tParticles = new Stack<Particle>();
        index = 0;
        glyph = 0;
        glyphMainColor.set(Assets.glyphColors[glyph]);
        // glyphColors is laid out as families of 5: four shades at i*5..i*5+3, then the border at
        // i*5+4.
        glyphBorderColor.set(Assets.glyphColors[4]); // border shade of the first family
    }

    private final Array<Particle> particles;
    public Color glyphMainColor    ;
    public Color glyphBorderColor  ;
    boolean reset = false;
    public final static int STABLE      = 0;
    public final static int FLOWING     = 1;
    public final static int MAXED       = 2;
    public final static int PAUSED      = 3;
    public final static int REVERSE     = 4;
    public final static int FINISHED    = 7;
    /**
     * This sizes the per-state count array, so particle states must stay 0..4. FINISHED (7) and
     * TRANSITION (6) are manager-only states.
     */
    public final static int MAX_STATES  = 5;
    public int state = STABLE;
    private final int maxParticles;
    public boolean reverse_direction;
    private Stack<Particle> tParticles; // temporary stack of the target positions of the next glyph
    private int index;
    int glyph;
    public final static int TRANSITION  = 6;

    public Array<Particle> getParticles() {
        return particles;
    }

    public void clear() {
        for (Particle particle : particles) {
            particle.active = false;
        }
    }

    /**
     * Every non-empty pixel becomes a particle through add(). More pixels than maxParticles wrap
     * around and respawn the earliest ones.
     */
    public void spawn(Pixmap image) {
        /*****************************************************\
         * Setting up initial glyph.
        \*****************************************************/
        int w = image.getWidth(), h = image.getHeight();
        float redColor;
        final float plot_divisor = 4f;
        float size = 4f;
        for(int x = 0; x < w; ++x) {
            for(int y = 0; y < h; ++y) {
                int pixelColor = image.getPixel(x, y);
                redColor = (pixelColor)/255f;

                if(pixelColor > 0.0f) {  // non-empty pixels
                    // map the pixmap position to world coordinates
                    float xx = (x - (w/plot_divisor))*0.5f + 7.5f;
                    float yy = (y - (h/plot_divisor))*0.5f + (5f - 2f);

                    add(xx, yy, 1, redColor * size);
                }
            }
        }
    }

    /**
     * Every particle is given the state passed as reverse. Target positions use the same pixel
     * mapping as spawn().
     */
    public void load(Pixmap image, int reverse) {
        int w = image.getWidth(), h = image.getHeight();
        float redColor;
        final float plot_divisor = 4f;
        float size = 4f;
        for(int x = 0; x < w; ++x) {
            for (int y = 0; y < h; ++y) {
                int pixelColor = image.getPixel(x, y);
                redColor = (pixelColor) / 255f;

                if (pixelColor > 0.0f) {  // non-empty pixels
                    float xx = (x - (w / plot_divisor)) * 0.5f + 7.5f;
                    float yy = (y - (h / plot_divisor)) * 0.5f + (5f - 2f);

                    // These Particles are only holders for a target x, y and size. The stack
                    // returns the last pushed pixel first.
                    tParticles.push(new Particle(xx, yy, redColor * size));
                }
            }
        }

        /**
         * Do assignments
         * each existing particle takes a target position from the stack.
         *
         * If the new glyph has fewer plot points than there are particles,
         * the unassigned particles are deactivated and sent to the last
         * assigned endpoint with size 0.
         */
        Particle lParticle = particles.get(0);
        for(Particle particle : particles) {
            if(!tParticles.empty()) {
                Particle tp = tParticles.pop();

                particle.state = reverse;
                // The size jumps straight to the target. setEndpoint then makes sizeEnd equal to
                // it.
                particle.size  = tp.size;
                particle.active= true;
                particle.setEndpoint(tp.x, tp.y, tp.size);
                lParticle = particle;
            } else {
                particle.state = reverse;
                particle.active= false;
                particle.setEndpoint(lParticle.xEnd, lParticle.yEnd, 0);
            }
        }

        /**
         * Remaining target positions: reuse particles from the pool,
         * starting at the last assigned particle's position.
         */
        while(!tParticles.empty()) {
            Particle tp = tParticles.pop();
            Particle particle = add(lParticle.x, lParticle.y, 1, tp.size);
            particle.setEndpoint(tp.x, tp.y, tp.size);
            particle.state = reverse;
        }
    }

    /**
     * Add a particle.
     */
    public Particle add (float x, float y, int reverse, float s) {
        Particle particle = particles.get(index);
        particle.spawn(x, y, s);

        if (++index == maxParticles)
            index = 0;
        return particle;
    }

    /**
     * Updates the active particles and moves on to the next glyph
     * once all of them are maxed.
     */
    public void update(float delta, int mode) {

        // TRANSITION means the active particles share no common state, and the switch falls to
        // default.
        int groupState = TRANSITION;
        int total = 0;
        int[] stateCount = new int[MAX_STATES]; // number of active particles per state

        // Nothing is updated while the manager itself is MAXED.
        if (state == MAXED) return;

        for (Particle particle : particles) {
            if(!particle.active) continue;

            total++;
            int res =  particle.update(delta);
            stateCount[res]++;
        }

        // the group state is the state shared by all active particles
        for(int i = 0; i < MAX_STATES; i++) {
            if(stateCount[i] == total)
                groupState = i;
        }

        switch (groupState) {
            case MAXED:
                // The FINISHED branches below override this REVERSE.
                state = REVERSE;

                // The limit is checked before the increment, so the last glyph loaded is index 30
                // for numbers and 25 for letters.
                if (mode == AlphaSplat.GLYPHS_123 && glyph >= 30) {
                    Gdx.input.vibrate(new long[] {0,100,200,100,100,100,100,100,200,100,500,100,225,100}, -1);
                    state = FINISHED;
                    break;
                }

                if ((mode == AlphaSplat.GLYPHS_ABC || mode == AlphaSplat.GLYPHS_abc) && glyph >= 25) {
                    Gdx.input.vibrate(new long[] {0,100,200,100,100,100,100,100,200,100,500,100,225,100}, -1);
                    state = FINISHED;
                    break;
                }

                // random color family and shade for the next glyph
                glyph++;
                // MathUtils.random(n) is inclusive, giving families 0..5 and shades 0..3. For
                // example i = 2 gives j in 10..13 and k = 14, so glyphColors needs at least 30
                // entries.
                int i = MathUtils.random(5); //for 6 families
                int j = i*5 + MathUtils.random(3); // 4 shades
                int k = i*5 + 4;                   // the border shade
                glyphMainColor.set(Assets.glyphColors[j]);
                glyphBorderColor.set(Assets.glyphColors[k]);

                //
                // load next glyph, all particles move to it in REVERSE mode.
                //
                if (mode == AlphaSplat.GLYPHS_ABC) { //alphabets, capital
                    load(Assets.stencils_ABC[glyph], ParticleManager.REVERSE);
                    Assets.playSound(Assets.letters[glyph]);
                }
                else if (mode == AlphaSplat.GLYPHS_abc) { //alphabets, small
                    load(Assets.stencils_abc[glyph], ParticleManager.REVERSE);
                    Assets.playSound(Assets.letters[glyph]);
                }
                else if (mode == AlphaSplat.GLYPHS_123) { //numbers
                    load(Assets.stencils_123[glyph], ParticleManager.REVERSE);
                    Assets.playSound(Assets.numbers[glyph]);
                }
                else break;

                break;

            case FLOWING:
            case PAUSED:
            default:
                break;
        }
    }
}
