package state;

/**
 * Mutable holder of three independent boolean flags. The constructor sets all three, and each is
 * then read or written on its own.
 */
public class BoolTriple {

  private boolean flagOne;
  private boolean flagThree;
  private boolean flagTwo;

  /**
   * Arguments map in order to flags one, two and three, whatever order the fields are declared in.
   */
  public BoolTriple(boolean flagOne, boolean flagTwo, boolean flagThree) {
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
    this.flagThree = flagThree;
  }

  public boolean getFlagThree() {
    return this.flagThree;
  }

  public boolean getFlagOne() {
    return this.flagOne;
  }

  public boolean getFlagTwo() {
    return this.flagTwo;
  }

  public void setFlagThree(boolean flagThree) {
    this.flagThree = flagThree;
  }

  public void setFlagOne(boolean flagOne) {
    this.flagOne = flagOne;
  }

  public void setFlagTwo(boolean flagTwo) {
    this.flagTwo = flagTwo;
  }
}
