/*
 * Holds one animation's settings for a resource id, starting with rotation 270 and duration 800,
 * plus index, count and an integer-keyed extras map.
 */
package app.content;

import java.util.HashMap;
import java.util.Map;

public class AnimationConfig implements TransitionSettings {

    public int resourceId;
    public float rotation;

    public int index = 0;
    public int count = 0;

    public long duration;

    public Map<Integer, Object> extras = new HashMap<>();

    public AnimationConfig(int resourceId) {
        this.resourceId = resourceId;
        rotation = 270.0f;
        duration = 800;
    }
}
