/*
 * A single point of the glyph effect, holding a position, size, alpha, velocity and a destination,
 * advanced once per frame by a small state machine. STABLE eases the size toward sizeEnd and draws
 * a fresh random velocity each frame without moving. FLOWING drifts, fades and grows until alpha
 * falls below 1.75, then PAUSED creeps and fades until alpha falls below 0.2, when the particle
 * becomes MAXED. setEndpoint aims the velocity at (xEnd, yEnd), and REVERSE follows it until
 * within 2 units, then snaps there and returns to STABLE.
 */
package com.fendeto.games.AlphaSplat;

import com.badlogic.gdx.math.MathUtils;

public class Particle {

    /**
     * Leaves every field at its default: size 0, inactive, state STABLE. Pooled particles built
     * this way are set up later by spawn.
     */
    public Particle() {
    }

    /**
     * ParticleAdapter writes ParticleManager.FLOWING into state, and ParticleManager indexes a
     * five-slot count array with the value update returns, so these codes must keep matching
     * ParticleManager's and stay within 0..4.
     */
    public final static int STABLE   = 0;
    public final static int FLOWING  = 1;
    public final static int MAXED    = 2;
    public final static int PAUSED   = 3;
    public final static int REVERSE  = 4;
    public int state = STABLE;

    /**
     * Random speed range in world units per second. setEndpoint doubles it to 100–110.
     */
    private final float MIN_SPEED      = 50f;
    private final float MAX_SPEED      = 55f;
    /**
     * One rate shared by velocity damping, fading and size animation. Multiplied by MAX_SPEED it
     * gives 8.25 per second.
     */
    private final float DECAY          = 0.15f;

    public float sizeEnd;
    public float size;
    float alpha;
    public float x;
    public float y;
    public float xEnd; // the next destination the particle will be guided to.
    public float yEnd;
    float dx;
    float dy;
    public boolean active;

    /**
     * Creates a particle at the given position with a random direction.
     */
    public Particle(float x, float y, float s) {
        this.size     = s;
        // Alpha works as a countdown. Starting at 3 and falling 8.25 per second, it drops below
        // 1.75 after about 0.15 s of FLOWING, then below 0.2 after about 0.19 s more of PAUSED.
        this.alpha    = 3f;
        this.x        = x;
        this.y        = y;
        // The endpoint starts at the spawn point, so an out-of-bounds reset or a REVERSE snap
        // returns the particle here until setEndpoint moves it.
        this.xEnd     = this.x;
        this.yEnd     = this.y;
        // The direction is uniform over the full circle and the speed falls between 50 and 55,
        // split into x and y components.
        float angle = MathUtils.random(-MathUtils.PI, MathUtils.PI);
        float speed = MathUtils.random(MIN_SPEED, MAX_SPEED);
        dx        = MathUtils.cos(angle) * speed;
        dy        = MathUtils.sin(angle) * speed;
    }

    /**
     * Same setup as the constructor, but it also marks the particle active and sets sizeEnd to s
     * so STABLE starts with no size animation. The state is left as it was.
     */
    public void spawn(float x, float y, float s) {
        this.active   = true;
        this.size     = s;
        this.sizeEnd  = s;
        this.alpha    = 3f;
        this.x        = x;
        this.y        = y;
        this.xEnd     = this.x;
        this.yEnd     = this.y;
        float angle = MathUtils.random(-MathUtils.PI, MathUtils.PI);
        float speed = MathUtils.random(MIN_SPEED, MAX_SPEED);
        dx        = MathUtils.cos(angle) * speed;
        dy        = MathUtils.sin(angle) * speed;
    }

    /**
     * Aims the velocity straight from the current position to the new endpoint at double speed.
     * For example, going from (0,0) to (10,0) gives an angle of 0, a dx of 100–110 and a dy of 0.
     * Position and state are not touched; the caller sets the state.
     */
    public void setEndpoint(float newX, float newY, float newS) {
        this.xEnd = newX;
        this.yEnd = newY;
        float angle   = (float)Math.atan2(yEnd - y, xEnd - x);
        float speed   = MathUtils.random(MIN_SPEED, MAX_SPEED) * 2;
        dx        = MathUtils.cos(angle) * speed;
        dy        = MathUtils.sin(angle) * speed;
        this.sizeEnd = newS;
    }

    /**
     * Advances one frame of delta seconds and returns the resulting state.
     */
    public int update (float delta) {
        switch (state) {
            case FLOWING:
                // slow down the movement
                dx *= 1.0-(DECAY * delta * 0.5f);
                // The per-frame multiplier is 1 - 0.075*delta. At delta 0.1 that is 0.9925, a
                // gentle slowdown.
                dy *= 1.0-(DECAY * delta * 0.5f);

                x += dx * delta;
                y += dy * delta;

                // fade out
                alpha -= DECAY * delta * MAX_SPEED;

                // slowly animates the size.
                if (size < sizeEnd * 2)
                    size += DECAY * delta * MAX_SPEED;

                // going transparent. pause it.
                if (alpha < 1.75f) state = PAUSED;
                break;
            case PAUSED:
                // slow down the movement even more
                dx *= (1.0-(DECAY * delta * 0.5f)) / 4;
                // Dividing by 4 cuts the velocity to roughly a quarter every frame, so the
                // particle almost stops within a few frames.
                dy *= (1.0-(DECAY * delta * 0.5f)) / 4;

                x += dx * delta;
                y += dy * delta;
                alpha -= DECAY * delta * MAX_SPEED;

                // faded out completely
                if (alpha < 0.2f) state = MAXED;
                break;
            case STABLE:
                // size animation when re-assigning endpoints.
                if (size > 0 && size != sizeEnd) {
                    // Size moves about 123.75 units per second, about 2.06 per frame at 60 fps.
                    // The 1.55 snap tolerance ends the approach without back-and-forth. The size >
                    // 0 guard leaves size-0 particles alone.
                    if (Math.abs(size - sizeEnd) <= 1.55 )
                        size = sizeEnd;
                    else if (sizeEnd > size)
                        size += DECAY * delta * MAX_SPEED * 15;
                    else if (sizeEnd < size)
                        size -= DECAY * delta * MAX_SPEED * 15;
                }

                /**
                 * Brownian Motion
                 * change angle randomly
                 */
                float angle = MathUtils.random(-MathUtils.PI, MathUtils.PI);
                // This velocity only takes effect once the state leaves STABLE, because STABLE
                // itself never moves x and y.
                float speed = MathUtils.random(MIN_SPEED, MAX_SPEED);
                dx      = MathUtils.cos(angle) * speed;
                dy      = MathUtils.sin(angle) * speed;
                break;
            case REVERSE:
                // particle is going to an endpoint on another glyph.

                // slow down the movement
                dx *= 1.0-(DECAY * delta * 0.5f);
                dy *= 1.0-(DECAY * delta * 0.5f);

                x += dx * delta;
                y += dy * delta;

                // size animation towards the new endpoint size.
                if (size > 0 && size != sizeEnd) {
                    // Size moves at 82.5 units per second, about 1.375 per frame at 60 fps, with a
                    // tighter 0.55 snap tolerance.
                    if (Math.abs(size - sizeEnd) <= 0.55 )
                        size = sizeEnd;
                    else if (sizeEnd > size)
                        size += DECAY * delta * MAX_SPEED * 10;
                    else if (sizeEnd < size)
                        size -= DECAY * delta * MAX_SPEED * 10;
                }

                // once close enough to the destination, snap to it and become stable.
                if (Math.abs(xEnd - x) <= 2 && Math.abs(yEnd - y) <= 2) {
                    // Arriving within 2 units on both axes resets alpha to 3, so a later splat
                    // gets its full fade again.
                    state = STABLE;
                    alpha = 3f;

                    this.x = xEnd;
                    this.y = yEnd;
                }
                break;
            default: break;
        }

        /**
         * particle left the world bounds: mark it as maxed and
         * put it back on its endpoint.
         */
        if (this.y < -20) {
            // The bounds check runs after the switch, in every state. Leaving y in [-20, 40] or x
            // in [-30, 60] forces MAXED and returns the particle to its endpoint. MAXED has no
            // case above, so the particle stays there until someone else changes its state.
            state = MAXED;
            this.x = xEnd;
            this.y = yEnd;
        } else if (this.y > 40) {
            state = MAXED;
            this.x = xEnd;
            this.y = yEnd;
        }
        if (this.x < -30) {
            state = MAXED;
            this.x = xEnd;
            this.y = yEnd;
        } else if (this.x > 60) {
            state = MAXED;
            this.x = xEnd;
            this.y = yEnd;
        }

        return state;
    }
}
