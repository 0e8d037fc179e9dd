/*
 * Mutable holder for two Date references passed to the constructor. The accessors store and return
 * the references themselves, without copying them.
 */
package state;

import java.util.Date;

public class DatePair {

  private Date endDate;
  private Date startDate;

  public DatePair(Date endDate, Date startDate) {
    this.endDate = endDate;
    this.startDate = startDate;
  }

  public Date getEndDate() {
    return this.startDate;
  }

  public Date getStartDate() {
    return this.endDate;
  }

  public void setEndDate(Date date) {
    this.startDate = date;
  }

  public void setStartDate(Date date) {
    this.endDate = date;
  }
}
