/*
 * Builds byte frames for a connected device and hands each one to the shared BleTransport. Most
 * methods take the same path: create a d_2, pass a UUID string to its f, append a command byte and
 * fields to a List<Byte>, and append a one-byte checksum. The list is then converted with
 * ByteUtils and passed to d, a hex dump goes to WspCommands.sendWspFourth, and transport.send is
 * called. sendWifiConfig skips the framing and sends the caller's bytes as they are.
 * sendUserBitmask funnels into sendDeleteUser, and sendUserInfo may chain into readDeviceSupport.
 */
package ble.command;

import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.d_2;
import com.qingniu.scale.wsp.model.fuction.NewWspSupportFunction;
import com.qingniu.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import app.voice.WspCommands;
import codec.ByteUtils;
import link.BleTransport;

/**
 * 设备指令发送类 基于ble通信
 */
public class BleCommandSender {
    /**
     * Every frame is sent through this link. Several methods declare a local d_2 that is also
     * named transport, so those methods must write this.transport to reach this field.
     */
    private BleTransport transport;
    public BleCommandSender(BleTransport transport) {
        this.transport = transport;
    }
    // 计算和校验
    private void calculateAndSetSum(List<Byte> list) {
        // Adds the signed byte values and appends only the low 8 bits of the sum, which match the
        // low 8 bits of the unsigned sum. For AE 04 01 the sum is -77 and the appended byte is
        // 0xB3. The list must already hold every other byte of the frame, because the checksum
        // goes last.
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i);
        }
        list.add((byte) sum);
    }
    /**
     * 发送删除用户的指令
     *
     * @param userId  待删除用户的位掩码
     * @param secret  未使用
     */
    public void sendDeleteUser(int userId, int secret) {
        // The two bytes returned by toBytes are placed at frame positions 7 and 8, in the reverse
        // of the order toBytes returns them.
        byte[] bytes = ByteUtils.toBytes(0x640, 2);
        // This local shadows the transport field, which is why the send at the end goes through
        // this.transport.
        d_2 transport = new d_2();
        transport.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0xa2);
        // In every frame this class builds, the second byte equals the whole frame length
        // including the checksum. Here 11 bytes plus the checksum make 12 (0x0c).
        arrayList.add((byte) 0x0c);
        arrayList.add((byte) 0x04);
        // The byte cast keeps only the low 8 bits of userId, so only bits 0 to 7 of the mask reach
        // the device.
        arrayList.add((byte) userId);
        arrayList.add((byte) 0x00);
        arrayList.add((byte) 0x00);
        arrayList.add((byte) 0x00);
        arrayList.add(bytes[1]);
        arrayList.add(bytes[0]);
        arrayList.add((byte) 0x00);
        arrayList.add((byte) 0x00);
        // 校验和 前面相加的和取后8位 16进制数 表示校验和
        calculateAndSetSum(arrayList);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("deleteUser: " + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }


    /**
     * A visitor whose b() is k, with k greater than 0, sets bit k-1, so values 1 and 3 give 0b101
     * = 5. Zero or negative values are skipped, duplicates set the same bit again, and an empty
     * list sends a mask of 0.
     */
    public void sendUserBitmask(ArrayList<VisitUser> visitUserList){
        int bitmask = 0;
        for (VisitUser user : visitUserList) {
            if (user.b() > 0) {
                bitmask |= (1 << (user.b() - 1));
            }
        }
        sendDeleteUser(bitmask, 0);
    }

    public void sendUserInfo(BleUser bleUser, NewWspSupportFunction wspSupportFunction) {
        // An n() of 1 is sent as 0, and any other value is sent as 1.
        int sex = bleUser.n() == 1 ? 0 : 1;
        int uid = bleUser.a();
        // o() is multiplied by 10 before being split into two bytes, so 170 becomes 1700. The
        // bytes are written below in the reverse of the order toBytes returns them.
        int high = bleUser.o() * 10;
        int userType = 2;
        byte[] bytes = ByteUtils.toBytes(high, 2);
        int alg = bleUser.g();
        int proAlgV2 = bleUser.H() ? 1 : 0;
        boolean needReadDeviceKvComputeInfo = true;
        int age;
        byte b1, b;
        // Three cases fill the age byte and the b/b1 pair. When I() is true, fixed constants are
        // used; otherwise t() supplies b and b1. In that second case, an age from s() of 0 or less
        // switches userType to 1, forces age to 0 and suppresses the readDeviceSupport call at the
        // end.
        if (bleUser.I()) {
            age = 0xAA;
            b = 0x0F;
            b1 = 0x27;
        } else {
            age = bleUser.s();
            if (age <= 0) {
                byte[] tempBytes = ByteUtils.toBytes(bleUser.t(), 2);
                b = tempBytes[1];
                b1 = tempBytes[0];
                userType = 1;
                age = 0;
                needReadDeviceKvComputeInfo = false;
            } else {
                byte[] tempBytes2 = ByteUtils.toBytes(bleUser.t(), 2);
                b = tempBytes2[1];
                b1 = tempBytes2[0];
            }
        }

        d_2 transport = new d_2();
        transport.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0xA2);
        // The 0x0d length is chosen under the same condition that appends the proAlgV2 byte below,
        // so that the second byte still equals the frame length (12 or 13 bytes with checksum).
        // Both conditions must change together.
        arrayList.add(wspSupportFunction != null && wspSupportFunction.b() ? (byte) 0x0d : (byte) 0x0c);
        arrayList.add((byte) userType);
        arrayList.add((byte) age);
        arrayList.add(b);
        arrayList.add(b1);
        arrayList.add((byte) sex);
        arrayList.add(bytes[1]);
        arrayList.add(bytes[0]);
        // uid and alg are truncated to their low 8 bits.
        arrayList.add((byte) uid);
        arrayList.add((byte) alg);

        if (wspSupportFunction != null && wspSupportFunction.b())
            arrayList.add((byte) proAlgV2);

        calculateAndSetSum(arrayList);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("同步用户信息: " + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
        // The support query goes out only after the user frame has been handed to the transport.
        // It is sent only in the I() branch or when s() was positive.
        if (needReadDeviceKvComputeInfo)
            readDeviceSupport();
    }

    public void readDeviceSupport() {
        d_2 transport = new d_2();
        transport.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0xAE);
        arrayList.add((byte) 4);
        arrayList.add((byte) 1);
        // This repeats calculateAndSetSum inline: AE 04 01 sums to -77, which is appended as 0xB3.
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("读取设备支持信息命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }

    // 发送WIFI配置指令
    public void sendWifiConfig(byte[] configJson) {
        d_2 transport = new d_2();
        transport.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        // The caller's bytes are sent as given, with no command byte, length or checksum added, so
        // configJson must already be the complete payload.
        transport.d(configJson);
        WspCommands.sendWspFourth("发送WIFI配置或者服务配置数据命令：" + ByteUtils.toHexString(configJson));
        this.transport.send(transport);
    }

    // 发送OTA开启指令
    public void sendOtaStart(int mode, long fileSize) {
        d_2 transport = new d_2();
        transport.f("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0xb0);
        arrayList.add((byte) 0x09);
        arrayList.add((byte) 0x01);
        // Only the low 8 bits of mode are kept.
        arrayList.add((byte) mode);
        // fileSize goes out big-endian in four bytes, so only its low 32 bits count; 70000
        // (0x00011170) is written as 00 01 11 70.
        arrayList.add((byte) ((fileSize >> 24) & 0xff));
        arrayList.add((byte) ((fileSize >> 16) & 0xff));
        arrayList.add((byte) ((fileSize >> 8) & 0xff));
        arrayList.add((byte) (fileSize & 0xff));
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        transport.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        WspCommands.sendWspFourth("startBleOTA：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }

    // 发送wifi扫描开始指令
    public void sendWifiScanStart() {
        d_2 transport = new d_2();
        transport.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        // The frame 55 04 01 gets the checksum 0x5A.
        arrayList.add((byte) 0x55);
        arrayList.add((byte) 4);
        arrayList.add((byte) 1);
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("开启wifi扫描命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }

    // 发送时间
    public void sendTime(Date date) {
        d_2 write = new d_2();
        write.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // The zone is switched to UTC after setTime, so the fields read below are the UTC values
        // of the same instant, not local time.
        instance.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int year = instance.get(1);
        // Calendar months count from 0, so 1 is added to send values from 1 to 12.
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        int hour = instance.get(11);
        int minute = instance.get(12);
        int second = instance.get(13);
        // The day of week is read, but its result is discarded and is not part of the frame.
        instance.get(7);
        arrayList.add((byte) 0xa0);
        arrayList.add((byte) 0x0a);
        // The year goes low byte first, the opposite of the OTA file size: 0x07D0 is written as D0
        // 07.
        arrayList.add((byte) (year & 255));
        arrayList.add((byte) ((year >> 8) & 255));
        arrayList.add((byte) month);
        arrayList.add((byte) day);
        arrayList.add((byte) hour);
        arrayList.add((byte) minute);
        arrayList.add((byte) second);
        calculateAndSetSum(arrayList);
        write.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("同步时间命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        WspCommands.sendWspFourth("同步时间命令:" + instance.getTime().getTime());
        // The local frame here is named write, so the transport field needs no this qualifier.
        transport.send(write);

    }

    // 设置体重单位指令
    public void sendWeightUnit(int unit) {
        d_2 transport = new d_2();
        transport.f("0000ffa1-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0xa6);
        arrayList.add((byte) 0x05);
        arrayList.add((byte) 0x00);
        // The third byte is always 0, and unit is truncated to its low 8 bits.
        arrayList.add((byte) unit);
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("发送设置体重单位命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }

    // 应答wifi扫描指令
    public void sendWifiScanReply(byte b) {
        d_2 transport = new d_2();
        transport.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        arrayList.add((byte) 0x57);
        arrayList.add((byte) 4);
        // The caller's byte is echoed as the third byte, so the checksum depends on it; an input
        // of 0x01 gives 57 04 01 5C.
        arrayList.add(Byte.valueOf(b));
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("回复秤端扫描WIFI：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }

    // 应答wifi扫描结束指令
    public void sendWifiScanEnd() {
        d_2 transport = new d_2();
        transport.f("0000ffa3-0000-1000-8000-00805f9b34fb");
        List<Byte> arrayList = new ArrayList<>();
        // The frame 59 04 01 ends with the checksum 0x5E.
        arrayList.add((byte) 0x59);
        arrayList.add((byte) 4);
        arrayList.add((byte) 1);
        int sum = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            sum += ((Byte) arrayList.get(j)).byteValue();
        }
        arrayList.add((byte) sum);
        transport.d(ByteUtils.toByteArray(arrayList));
        WspCommands.sendWspFourth("回复秤端收到wifi结束扫描：" + ByteUtils.toHexString(ByteUtils.toByteArray(arrayList)));
        this.transport.send(transport);
    }


}
