/*
 * Holds the record of one BLE command exchange: a flow-control value, the bytes sent and when, the
 * bytes received and when, and a text description of the command. Fields are set one by one
 * through setters, and the dates are plain strings with no format checked here.
 */
package com.smart.smartble.rsult;

import java.io.Serializable;

import app.util3.ByteArrays;

/**
 * Every field starts unset (zero or null) after the no-argument constructor, so readers must allow
 * for null arrays and strings until the setters have run.
 */
public class BLECommandMode implements Serializable {
    /**
     * 发送命令的流量
     */
    private int flowCtl;
    /**
     * 发送命令的数据
     */
    private byte[] senData;
    /**
     * 发送命令的时间
     */
    private String sendDate;
    /**
     * 接收数据的内容
     */
    private byte[] receivedData;
    /**
     * 接收数据的时间
     */
    private String receivedDate;
    /**
     * 当前命令
     */
    private String commandDescription;

    public BLECommandMode() {

    }

    public String getCommandDescription() {
        return commandDescription;
    }

    public int getFlowCtl() {
        return flowCtl;
    }

    public byte[] getReceivedData() {
        return receivedData;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public byte[] getSenData() {
        return senData;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setCommandDescription(String commandDescription) {
        this.commandDescription = commandDescription;
    }

    public void setFlowCtl(int flowCtl) {
        this.flowCtl = flowCtl;
    }

    public void setReceivedData(byte[] receivedData) {
        this.receivedData = receivedData;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setSenData(byte[] senData) {
        this.senData = senData;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    @Override
    public String toString() {
        // Puts each field on its own line and turns both byte arrays into readable text through
        // ByteArrays.toDebugString, so the sent and received payloads can be compared by eye in a
        // log.
        return "BLECommandMode{" +
                "\nflowCtl=" + flowCtl +
                "\n, senData=" + ByteArrays.toDebugString(senData) +
                "\n, sendDate='" + sendDate + '\'' +
                "\n, receivedData=" + ByteArrays.toDebugString(receivedData) +
                "\n, receivedDate='" + receivedDate + '\'' +
                "\n, commandDescription='" + commandDescription + '\'' +
                "\n}";
    }
}
