package cn.pritenix.common.widget;

/**
 * Listener that GlowPersonalizeActivity hands to the for-you selection box for glow mode changes.
 * Neither side names a callback, so it has no members.
 */
public interface GlowModeChangedListener {
}
