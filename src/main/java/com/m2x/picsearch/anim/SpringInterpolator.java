/*
 * Maps animation time to a damped cosine: setBounces sets the phase, setDamping sets the decay,
 * and getInterpolation combines them.
 */
package com.m2x.picsearch.anim;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {
    
    float decay;
    float phase;
    float damping = 0.5f;
    int bounces = 1;
    
    public SpringInterpolator() {        
        this(1, 0.5f);
    }

    public SpringInterpolator(int bounces, float damping) {
        super();
        // setBounces runs first so that setDamping works out decay from the new phase.
        setBounces(bounces);
        setDamping(damping);
    }
    
    public void setDamping(float damping) {
        this.damping = Math.max(0, Math.min(1.0f, damping));
        // Decay is damping raised to the number of half-cycles, so the defaults give 0.5^1.5 ≈
        // 0.354.
        decay = (float)Math.pow(this.damping, phase / Math.PI);
    }

    public void setBounces(int bounces) {
        this.bounces = Math.max(1, bounces);
        // The phase ends at an odd multiple of π/2, so cos is zero at input 1 and the curve meets
        // the clamp at exactly 1.
        phase = (float) (2 * Math.PI * (this.bounces-1) + 3 * Math.PI / 2);
        decay = (float) Math.pow(damping, phase / Math.PI);
    }

    // Damped cosine: overshoots and settles at 1 with shrinking amplitude.
    @Override
    public float getInterpolation(float input) {
        if (input <= 0f)
            return 0;
        else if (input >= 1)
            return 1;
        return (float) (1 - Math.pow(decay, input) * Math.cos(phase * input));
    }
    
}
