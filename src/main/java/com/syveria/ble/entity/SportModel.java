/*
 * Upload record that adds a step count, a time and a date string. toString also prints the
 * inherited type, from and to fields.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.UploadModel;

public class SportModel extends UploadModel {
    public int step;
    public int time;
    public String date;
    @Override
    public String toString() {
      return"SportModel{" +
              "type=" + type +
              ", date='" + date + '\'' +
              ", from='" + from + '\'' +
              ", time=" + time +
              ", to='" + to + '\'' +
              ", step=" + step +
              '}';
    }
}
