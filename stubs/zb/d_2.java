// Stand-in for the QN scale SDK (zb.d_2): the result callback of every SDK call (code 0 = OK).
package zb;

public interface d_2 {
    void a(int code, String msg);
}
