package cn.pritenix.common;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int cn = 0x7f110003;

    public static final int eu = 0x7f110004;

    private raw() {
    }
  }
}
