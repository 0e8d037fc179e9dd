/*
 * Plain mutable holder for an integer id and two strings, each read and written only through its
 * own getter and setter, with Java's default zero and null until set.
 */
package cn.pritenix.uices.main.test;

public class LogSleepModel {

    private int id;
    private String vl;
    private String et;

    public String getEt() {
        return et;
    }

    public int getId() {
        return id;
    }

    public String getVl() {
        return vl;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVl(String vl) {
        this.vl = vl;
    }
}
