/*
 * Mutable container for one BoolPair, one boolean flag and one DatePair, which start out null,
 * false and null until set. No setter validates its input.
 */
package state;

public class StateHolder {

  private BoolPair boolPair = null;
  private boolean flag = false;
  private DatePair datePair = null;

  public DatePair getDatePair() {
    return this.datePair;
  }

  public BoolPair getBoolPair() {
    return this.boolPair;
  }

  public boolean getFlag() {
    return this.flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public void setDatePair(DatePair datePair) {
    this.datePair = datePair;
  }

  public void setBoolPair(BoolPair boolPair) {
    this.boolPair = boolPair;
  }
}
