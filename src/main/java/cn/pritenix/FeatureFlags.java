/*
 * Public static non-final switches with their defaults; any class can read or reassign them.
 */
package cn.pritenix;

public class FeatureFlags {

  public static boolean clearWatchData = true;
  public static boolean mapChanged = true;
  public static boolean addBpm = false;
  public static boolean otaFromRaw = false;
  public static boolean cameraCompat = false;
}
