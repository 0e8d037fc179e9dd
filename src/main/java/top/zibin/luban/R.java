package top.zibin.luban;

public final class R {

  // Private constructor. This class should not be instantiated.
  private R() { }

  // R.string class, which serve as namespace for string constants.
  // This is a final class.
  public final static class string {
      public static final int app_name = 2131886316;
      // This is a final class. Private constructor.
      private string() { }
  }

}
