// Stand-in for the Baidu Map SDK (not served by any registry): several marker animations played together.
package com.baidu.mapapi.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public List<Animation> getAnimations() {
        return animations;
    }
}
