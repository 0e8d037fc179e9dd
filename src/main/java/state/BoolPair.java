/*
 * Mutable holder of two independent boolean flags. The constructor sets both, and each can then be
 * read or written separately.
 */
package state;

public class BoolPair {

  private boolean flagOne;
  private boolean flagTwo;

  public BoolPair(boolean flagOne, boolean flagTwo) {
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
  }

  public boolean getFlagTwo() {
    return this.flagTwo;
  }

  public boolean getFlagOne() {
    return this.flagOne;
  }

  public void setFlagTwo(boolean flagTwo) {
    this.flagTwo = flagTwo;
  }

  public void setFlagOne(boolean flagOne) {
    this.flagOne = flagOne;
  }
}
