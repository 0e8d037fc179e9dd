package cn.pritenix;

public class FeatureFlags {

  /**
   * Mutable statics, not compile-time constants, so writes at runtime are seen by every reader.
   */
  public static boolean enableFirst = true;
  public static boolean enableSecond = true;
  public static boolean enableThird = false;
  public static boolean enableFourth = false;
  public static boolean enableFifth = false;
}
