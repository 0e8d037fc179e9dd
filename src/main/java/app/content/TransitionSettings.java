package app.content;

/**
 * Marks the settings of the overlay toggle gesture (AnimationConfig).
 */
public interface TransitionSettings {
}
