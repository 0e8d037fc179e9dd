// Stand-in for the QN scale SDK (com.qn.device.out.c_2): a measurement stored on the scale.
package com.qn.device.out;

public class c_2 {
}
