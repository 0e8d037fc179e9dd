/*
 * Decodes notification frames from a BLE height-and-weight scale and drives the command exchanges
 * that follow them. onCharacteristicChanged hands each frame to onNotify, which switches on its
 * first byte. A 0x12 device-info frame reads the device flags and schedules the config, time-sync,
 * stored-data and start-measure commands. 0x10 frames report live measuring, stable and
 * height-mode results, and 0x23 frames carry stored records that are buffered until the announced
 * count arrives. Paired request and ack codes step through outgoing packet lists using shared
 * index fields, and results, counts and state changes leave through bleWriter and setState, with
 * delayed work posted on the inherited handler.
 */
package heightscale.decoder;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import util.ByteUtils;

import scale.measure.PacketEncoder;
import scale.measure.ScaleMeasurer;

import app.voice.HeightScaleCommands;

import com.qingniu.heightscale.constant.StorageMeaMode;
import com.qingniu.heightscale.constant.UserMode;
import com.qingniu.heightscale.constant.WorkMode;
import com.qingniu.heightscale.model.HeightModeStatus;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import storage.ScaleConfigHolder;
import storage.ScaleDataStore;

/**
 * Keeps per-connection decoding state, such as device flags, resolution, packet cursors and
 * buffered records, between successive onNotify calls, so one instance serves one scale session.
 */
public class HeightScaleDecoder extends ScaleMeasurer implements HeightDecoder {

    /**
     * Outgoing channel for every frame written to the scale and for every callback reporting
     * results; the constructor also passes it to the superclass.
     */
    protected BleWriter bleWriter;


    /**
     * Read only when the extra-history phase finishes (0x71), where it is parsed as a hex string
     * into the payload of the 0x72 frame.
     */
    private String deviceKey;
    private c_2 scaleInfo;
    /**
     * 精度
     */
    private double resolution = 100;
    /**
     * 设备工作模式
     */
    private int deviceMode;
    /**
     * Number of stored records the scale announced in byte 13 of the 0x12 frame; a non-zero value
     * triggers the 0x22 request, and a 0x23 record whose byte 3 equals it flushes the buffered
     * records.
     */
    private int storedTotal;

    /**
     * Ensures the 0x12 frame moves state 1 to 5 only once per instance, even if the device-info
     * frame is sent again.
     */
    private boolean sessionStarted;
    /**
     * Bit 4 of byte 10 in the 0x12 frame; when set, bleWriter.startMeasure is posted 100 ms later,
     * otherwise notifyMode(-1) is called at once.
     */
    private boolean stableCheckEnabled;
    /**
     * Bit 5 of byte 10 in the 0x12 frame; it decides whether a stable 0x10 result waits in state 8
     * and whether stored 0x23 records carry a heart rate.
     */
    private boolean heartRateEnabled;

    /**
     * True when bit 1 or bit 2 of byte 10 is set; sendConfig uses it to allow lock value 4.
     */
    private boolean bit1Flag;

    /**
     * Bit 2 of byte 10; sendConfig uses it to allow lock value 8 or to fall back to 2.
     */
    private boolean bit2Flag;


    /**
     * True only when bits 1 and 2 of byte 10 are both set; sendConfig uses it to allow lock value
     * 16.
     */
    private boolean bit12Flag;

    /**
     * Seconds since the epoch at the moment the time-sync frame is built; its four low bytes form
     * that frame's payload.
     */
    private long syncTime = 0;
    private ArrayList<byte[]> historyPackets;
    private ArrayList<byte[]> historyExtraPackets;
    private ArrayList<byte[]> extraPackets;

    /**
     * Collects the payload slices of a multi-frame 0x24 message in arrival order until the last
     * frame assembles them.
     */
    private ConcurrentLinkedQueue<byte[]> pendingChunks = new ConcurrentLinkedQueue<>();

    /**
     * 上一次测量中的体重
     */
    private double lastHeight;
    /**
     * 身高
     */
    private double heightValue;
    /**
     * Time of the latest measuring-phase (status 0) packet; a stable packet counts as stable only
     * when its weight equals lastHeight and at least 4500 ms have passed since this time.
     */
    private long lastMeasureTime;


    /**
     * Posted 1500 ms after a height-mode status 4, sub-status 1 packet and cancelled by the next
     * such packet, so it runs only after a pause. Because && binds tighter than ||, the condition
     * holds either when lastHeight is non-zero, bleWriter exists and state is 6, or when state is
     * 10 on its own; in both cases it moves to state 7.
     */
    private final Runnable stableCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastHeight != 0
                    && bleWriter != null
                    && state == 6
                    || state == 10) {
                setState(7);
            }
        }
    };


    /**
     * Initializes the superclass, keeps bleWriter, and fills scaleInfo with a value from the scale
     * and one from the config held by ScaleConfigHolder.
     */
    public HeightScaleDecoder(BleScale scale, BleUser user, BleWriter bleWriter) {
        super(scale, user, bleWriter);
        this.bleWriter = bleWriter;
        scaleInfo = new c_2();
        scaleInfo.g(scale.l());
        // The config is read here without a null check, while the 0x12 branch falls back to 1 when
        // the config is null.
        BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
        scaleInfo.h(config.d());
    }

    /**
     * Outgoing stored-data lists: the height list is sent with command 0x62 and the weight list
     * with 0x66, both walked through dataPacketIndex.
     */
    private ArrayList<byte[]> storedHeightPackets;
    private ArrayList<byte[]> storedWeightPackets;


    /**
     * Stored records parsed from 0x23 frames wait here until flushStoredData hands them to
     * bleWriter; the copy-on-write list lets the buffer be read and cleared while records are
     * still being added.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storedMeasurements = new CopyOnWriteArrayList<>();

    /**
     * Announces the height packet count with command 0x60 and posts itself again every 400 ms.
     * Each run uses one of retryCount's attempts, so with retryCount 3 the announce goes out three
     * times before state 21; a 0x61 reply resets the count and cancels the next run.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                setState(21);
            } else {
                // Resets the cursor so the 0x61 reply starts sending from the first height packet.
                dataPacketIndex = 0;
                byte[] data = PacketEncoder.buildFrame(0x60, storedHeightPackets.size());
                bleWriter.writeData(null, data);
                retryCount--;
                handler.postDelayed(retryRunnable, 400);
            }
        }
    };

    /**
     * A 0x7f reply removes this callback; if it runs first, the extra-packet exchange ends in
     * state 38.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            setState(38);
        }
    };


    /**
     * 1-based number of the last stored packet sent; it is shared by the height and weight phases,
     * and 0x63 resets it to 0 before the weight phase begins.
     */
    private int dataPacketIndex;
    /**
     * Remaining announce attempts for retryRunnable; a 0x61 reply sets it back to 3.
     */
    private int retryCount = 3;
    /**
     * Cursor shared by the history (0x6a) and extra-history (0x70) phases; each phase's ack
     * handler resets it to 0 when its list is exhausted.
     */
    private int historyIndex = 0;
    /**
     * Number of extra packets sent so far; a 0x81 ack compares the device's count with the list
     * size, not with this cursor.
     */
    private int extraIndex = 0;


    /**
     * Mode 0 sends from historyPackets with command 0x6a, and any other mode sends from
     * historyExtraPackets with 0x70. The index is incremented before use, so the frame carries a
     * 1-based packet number. For example, the first call sends element 0 numbered 1 and leaves
     * historyIndex at 1, which the 0x6b or 0x71 ack then compares with the list size.
     */
    private void sendHistoryPacket(int mode) {
        ArrayList<byte[]> packets;
        int cmd;

        if (mode == 0) {
            packets = historyPackets;
            cmd = 0x6a;
        } else {
            packets = historyExtraPackets;
            cmd = 0x70;
        }
        // Null, empty or fully sent lists produce no frame, so a late ack cannot read past the
        // end.
        if (packets == null || packets.isEmpty()) {
            return;
        }
        if (historyIndex > packets.size() - 1) {
            return;
        }
        byte[] historyPacket = packets.get(historyIndex);
        int[] historyPackets = ByteUtils.toIntArray(historyPacket);
        byte[] historyData = PacketEncoder.buildFrame(cmd, ++historyIndex, historyPackets);
        bleWriter.writeData(null, historyData);
    }

    /**
     * Live measurement results receive this newly built BleUser filled from six values of the
     * session user, whereas stored 0x23 records pass user itself to buildMeasuredBean.
     */
    private BleUser buildCurrentUser() {
        BleUser bleUser = new BleUser();
        bleUser.K(user.i());
        bleUser.L(user.j());
        bleUser.R(user.o());
        bleUser.Q(user.n());
        bleUser.X(user.r());
        bleUser.O(user.k());
        return bleUser;
    }

    /**
     * Sends the packet at dataPacketIndex from the height list (0x62) or the weight list (0x66),
     * with the 1-based packet number in the frame. An empty list still sends one frame holding
     * only the number, so the device gets a packet 1 and answers with its ack.
     */
    private void sendStoredPacket(boolean isHeight) {
        ArrayList<byte[]> packets;
        int cmd;

        if (isHeight) {
            packets = storedHeightPackets;
            cmd = 0x62;
        } else {
            packets = storedWeightPackets;
            cmd = 0x66;
        }

        if (packets == null) {
            return;
        }

        byte[] data;

        if (!packets.isEmpty()) {
            // When the cursor is past the end, nothing is sent; the 0x63 and 0x67 handlers change
            // phase at that point instead.
            if (dataPacketIndex > packets.size() - 1) {
                return;
            }
            byte[] packet = packets.get(dataPacketIndex);
            int[] packetIntArray = ByteUtils.toIntArray(packet);
            data = PacketEncoder.buildFrame(cmd, ++dataPacketIndex, packetIntArray);
        } else {
            data = PacketEncoder.buildFrame(cmd, ++dataPacketIndex);
        }
        bleWriter.writeData(null, data);
    }

    /**
     * Returns a BMI rounded to one decimal place for scale models 138 and 139, and 0.0 for any
     * other model, for non-positive inputs, or when an exception is caught. Model 138 example:
     * weight 6500 and height 1700 give 65 / 1.7² = 22.49, plus 0.05 gives 22.54, times 10
     * truncates to 225, so the result is 22.5.
     */
    private double calcBmi(int calcWeight, int calcHeight) {
        double bmi = 0.0;
        HeightScaleCommands.sendHeightScaleFirst("calcOldDeviceBmi calcWeight: " + calcWeight +
                " calcHeight: " + calcHeight);
        if (!(calcWeight <= 0 || calcHeight <= 0)) {
            try {
                // 老设备按型号计算bmi，结果先取十倍整数再换算
                if (scale.l() == 138) {
                    HeightScaleCommands.sendHeightScaleFirst("旧版CP30B计算bmi");
                    int bmiTimesTen = (int) ((calcWeight / 100.0 / Math.pow(calcHeight / 1000.0, 2) + 0.05) * 10);
                    bmi = bmiTimesTen * 0.1;
                } else if (scale.l() == 139) {
                    HeightScaleCommands.sendHeightScaleFirst("旧版CP30C计算bmi " + " bleVersion: " + flag);
                    int bmiTimesTen;
                    // With integer arithmetic and flag 5 or 6, weight 6500 and height 1700 go
                    // 6500000/1700=3823, 3823000/1700=2248, (2248+5)/10=225, giving 22.5. The else
                    // path truncates without rounding: 650000000/1700/1700=224, giving 22.4.
                    if (flag == 5 || flag == 6) {
                        bmiTimesTen = (calcWeight * 1000 / calcHeight * 1000 / calcHeight + 5) / 10;
                    } else {
                        bmiTimesTen = calcWeight * 100000 / calcHeight / calcHeight;
                    }
                    bmi = bmiTimesTen * 0.1;
                }
            } catch (Exception e) {
                HeightScaleCommands.sendHeightScaleFirst("calcOldDeviceBmi error: " + e);
            }
        }
        HeightScaleCommands.sendHeightScaleFirst("calcOldDeviceBmi result: " + bmi);
        // Any zero or negative result collapses to exactly 0.0.
        if (bmi > 0) {
            return bmi;
        } else {
            return 0.0;
        }
    }

    /**
     * Copies the buffer into a plain ArrayList before clearing it, so the list handed to
     * onHistoryReceived does not change when new records are added later. An empty buffer only
     * logs.
     */
    private void flushStoredData() {
        if (storedMeasurements.size() > 0) {
            HeightScaleCommands.sendHeightScaleFirst("待发送的存储数据 " + storedMeasurements.size() + "条");
            ArrayList<ScaleMeasuredBean> tmp = new ArrayList<>(storedMeasurements);
            storedMeasurements.clear();
            bleWriter.onHistoryReceived(tmp);
        } else {
            HeightScaleCommands.sendHeightScaleFirst("没有待发送的存储数据");
        }
    }

    /**
     * Applies the computed BMI to the bean's data and then passes the bean with the scale to
     * onMeasured; the three live-result paths in the 0x10 branch call it only when state moves to
     * 9.
     */
    private void notifyMeasured(ScaleMeasuredBean scaleMeasuredBean, int calcWeight, int calcHeight) {
        // 发送测量结果
        double bmi = calcBmi(calcWeight, calcHeight);
        scaleMeasuredBean.h().setBmi(bmi);
        this.bleWriter.onMeasured(scaleMeasuredBean, scale);
    }

    /**
     * Each 0x24 chunk is acknowledged with command 0x25, echoing the sequence byte (data[2]) and
     * the chunk number just received.
     */
    private void sendAck(byte sn, int packageCount) {
        byte[] ackPacket = ByteUtils.buildPacket(0x25, sn, packageCount);
        this.bleWriter.writeData(null, ackPacket);
    }

    /**
     * Increments extraIndex first, so the frame carries the 1-based number and the payload is
     * element extraIndex - 1; once every packet has been sent, further calls do nothing.
     */
    private void sendExtraPacket() {
        if (extraPackets == null || extraIndex >= extraPackets.size()) {
            return;
        }
        ++extraIndex;
        byte[] packet = ByteUtils.buildPacket(0x80, extraIndex, extraPackets.get(extraIndex - 1));
        this.bleWriter.writeData(null, packet);
    }

    /**
     * Turns the requested lock value sub into one the device supports, based on the capability
     * bits from the 0x12 frame, and sends it in a 0x13 frame together with deviceMode and the
     * height unit.
     */
    private void sendConfig(UUID serviceId, int sub, int heightUnit) {
        // 构建设置包
        int lockControl;
        // Falls back step by step: 16 needs bit12Flag, else 8 needs bit2Flag, else 2. For example,
        // sub 16 on a device with only bit 1 set gives lockControl 2, while sub 4 on a device with
        // neither bit set gives 1. Any value other than 2, 4, 8 or 16 becomes 1.
        switch (sub) {
            case 2:
                lockControl = 2;
                break;
            case 4:
                lockControl = 4;
                if (!bit1Flag) {
                    lockControl = 1;
                }
                break;
            case 8:
                lockControl = 8;
                if (!this.bit2Flag) {
                    lockControl = 2;
                }
                break;
            case 16:
                lockControl = 16;
                if (!bit12Flag) {
                    lockControl = 8;
                    if (!this.bit2Flag) {
                        lockControl = 2;
                    }
                }
                break;
            default:
                lockControl = 1;
        }

        // Only model 139 may send height unit 1 or 2; every other model or unit value sends 0.
        int heightUnitFinal = scale.l() == 139
                && (heightUnit == 1 || heightUnit == 2) ? heightUnit : 0;
        byte[] settingPacket = PacketEncoder.buildFrame(0x13,
                deviceMode, lockControl, heightUnitFinal, 0, 0, 0);
        // 发送设置包
        this.bleWriter.writeData(serviceId, settingPacket);
    }

    @Override
    public void onNotify(UUID serviceId, byte[] data) {
        // Frames are dispatched on data[0]; a null or empty frame is ignored. Each branch checks
        // the length it needs before indexing, and a frame shorter than that is dropped without an
        // error.
        if (data == null || data.length == 0) {
            return;
        }

        // 处理接收到的数据
        switch (data[0]) {
            case 0x12: {
                // 设备信息
                if (data.length < 3) {
                    break;
                }
                // deviceMode is echoed in the config, time-sync and stored-data request frames, so
                // it is updated even from a 3-byte frame; the rest of the parsing needs at least
                // 15 bytes.
                deviceMode = ByteUtils.toUnsigned(data[2]);
                if (data.length < 15) {
                    break;
                }
                storedTotal = data[13];
                if (!sessionStarted && state == 1) {
                    sessionStarted = true;
                    setState(5);
                }
                counter = data[9];
                flag = data[11];
                scaleInfo.f(scale.h());
                scaleInfo.d(flag);
                scaleInfo.i(counter);

                ScaleDataStore.getInstance().clear();

                // Bit 0 of byte 10 selects 100 or 10 as the resolution passed with every raw
                // weight to normalizeByDivide, in both live and stored frames.
                resolution = (data[0xa] & 1) == 1 ? 100.0 : 10.0;
                stableCheckEnabled = (data[0xa] >> 4 & 1) == 1;
                heartRateEnabled = (data[0xa] >> 5 & 1) == 1;

                if ((data[0xa] >> 1 & 1) != 1 && (data[0xa] >> 2 & 1) != 1) {
                    bit1Flag = false;
                } else {
                    bit1Flag = true;
                }
                bit2Flag = (data[0xa] >> 2 & 1) == 1;

                if ((data[0xa] >> 1 & 1) == 1 && (data[0xa] >> 2 & 1) == 1) {
                    bit12Flag = true;
                } else {
                    bit12Flag = false;
                }

                // Bit 2 of byte 16 is read only when the frame is longer than 17 bytes.
                if (data.length > 17) {
                    scale.b0((data[16] >> 2 & 1) == 1);
                }

                BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
                // 构建设置包
                sendConfig(serviceId, null != config ? config.d() : 1,
                        null != config ? config.b() : 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncTime = System.currentTimeMillis() / 1000;
                        int[] syncInt = new int[4];

                        for (int i = 0; i < 4; i++) {
                            // Little-endian split of the low 32 bits: for syncTime 0x12345678 the
                            // payload is 0x78, 0x56, 0x34, 0x12.
                            syncInt[i] = (int) (syncTime >> i * 8) & 0xFF;
                        }

                        byte[] timePacket = PacketEncoder.buildFrame(0x20, deviceMode, syncInt);
                        // 发送时间同步包
                        bleWriter.writeData(serviceId, timePacket);
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // storedTotal is read when the 600 ms callback runs, so a later 0x12 frame
                        // that sets it to 0 cancels the 0x22 request.
                        if (storedTotal > 0) {
                            byte[] packet = PacketEncoder.buildFrame(0x22, deviceMode);
                            bleWriter.writeData(serviceId, packet);
                        }
                    }
                }, 600);
                // The measure start is posted at 100 ms, before the 300 ms time sync runs.
                bleWriter.setHeartRateMode(heartRateEnabled);
                if (stableCheckEnabled) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleWriter.startMeasure(serviceId);
                        }
                    }, 100);
                } else {
                    bleWriter.notifyMode(-1);
                }
                break;
            }
            case 0x10: {
                // 测量数据
                if (data.length < 16) {
                    break;
                }
                deviceMode = ByteUtils.toUnsigned(data[2]);

                // 解析体重数据
                int calcWeight = ByteUtils.toUnsignedShort(data[3], data[4]);
                // Bytes 3-4 hold the raw weight and bytes 11-12 the raw height, which is scaled by
                // 0.1; for example, 1705 becomes 170.5. The raw integers are also kept for
                // calcBmi.
                double weight = normalizeByDivide(calcWeight, resolution);
                int calcHeight = ByteUtils.toUnsignedShort(data[11], data[12]);
                heightValue = calcHeight * 0.1;

                // 解析阻抗数据
                int imp1 = computeResistance(data[6], data[7]);
                int imp2 = computeResistance(data[8], data[9]);

                // 用户模式和工作模式
                HeightModeStatus status = null;
                // The user and work modes are read only when the frame has at least 19 bytes;
                // otherwise status stays null in every callback below.
                if (data.length >= 19) {
                    UserMode userMode = UserMode.createUserMode(data[16]);
                    WorkMode workMode = WorkMode.createWorkMode(data[17]);
                    status = new HeightModeStatus(userMode, workMode, null);
                }
                // 测量状态
                byte measureStatus = data[5];
                // Status 0 is an in-progress reading, 1 a stable weight, 2 weight with heart rate,
                // 3 a height-mode count, 4 height-mode data and 5 completion; any other value is
                // ignored.
                if (measureStatus == 0) { // 测量中的体重包
                    // 设置当前状态为测量中
                    setState(6);
                    // 保存最新的体重信息，用于稳定判定
                    lastHeight = weight;
                    lastMeasureTime = System.currentTimeMillis();
                    // 发送体重Weighing通知
                    bleWriter.onHeightMeasuring(weight, status);
                } else if (measureStatus == 1) { // 体重稳定值
                    // 构建设置包
                    byte[] settingPacket = PacketEncoder.buildSettingPacket(deviceMode, 0x10);
                    // 发送设置包
                    bleWriter.writeData(serviceId, settingPacket);
                    // Impedance values of 60000 and above are reported as 0 here and in the other
                    // result paths.
                    if (imp1 >= 60000) {
                        imp1 = 0;
                    }
                    if (imp2 >= 60000) {
                        imp2 = 0;
                    }
                    // The flag passed to buildScaleData is true only if the stable value equals
                    // the last in-progress weight and at least 4500 ms have passed since that
                    // packet.
                    boolean stable = lastHeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                    BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), imp1, imp2, stable);
                    bleScaleData.setHeight(heightValue);
                    if (heightValue > 0) {
                        bleScaleData.setHeightMode(2);
                    }
                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, buildCurrentUser());
                    // With heart rate enabled the result is held in state 8 and not delivered,
                    // waiting for a status 2 packet; otherwise it is delivered once, because state
                    // 9 blocks repeats. onStableWeight fires on every stable packet either way.
                    if (heartRateEnabled) {
                        setState(8);
                    } else if (state != 9) {
                        setState(9);
                        scaleMeasuredBean.o(status);
                        notifyMeasured(scaleMeasuredBean, calcWeight, calcHeight);
                    }
                    bleWriter.onStableWeight(weight, 0);
                } else if (measureStatus == 2) { // 体重/心率
                    // 构建设置包
                    byte[] settingPacket = PacketEncoder.buildSettingPacket(deviceMode, 0x10);
                    // 发送设置包
                    bleWriter.writeData(serviceId, settingPacket);
                    if (imp1 >= 60000) {
                        imp1 = 0;
                    }
                    if (imp2 >= 60000) {
                        imp2 = 0;
                    }
                    boolean stable = lastHeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                    BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), imp1, imp2, stable);
                    bleScaleData.setHeight(heightValue);
                    // Byte 10 holds the heart rate, read as unsigned 0-255.
                    int heart = data[10] & 0xff;
                    bleScaleData.setHeartRate(heart);
                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, buildCurrentUser());
                    if (state != 9) {
                        setState(9);
                        scaleMeasuredBean.o(status);
                        notifyMeasured(scaleMeasuredBean, calcWeight, calcHeight);
                    }
                } else if (measureStatus == 3) { // 身高模式计数
                    // Bytes 11-12 are read here as a count rather than as a height.
                    int heightCount = ByteUtils.toUnsignedShort(data[0xb], data[0xc]);
                    bleWriter.onHistoryCount(heightCount, status);
                    setState(10);
                } else if (measureStatus == 4) { // 身高模式-数据
                    byte status2 = data[15];
                    // This local value shadows the historyIndex field. Inside the status2 == 0
                    // branch it is always 1, so the settled result carries height mode 1.
                    int historyIndex = (status2 & 0xFF) + 1;
                    if (status2 == 0) { // 结算数据
                        // 构建设置包
                        byte[] settingPacket = PacketEncoder.buildSettingPacket(deviceMode, 0x10);
                        // 发送设置包
                        bleWriter.writeData(serviceId, settingPacket);
                        if (imp1 >= 60000) {
                            imp1 = 0;
                        }
                        if (imp2 >= 60000) {
                            imp2 = 0;
                        }
                        BleScaleData bleScaleData = buildScaleData(
                                weight,
                                Calendar.getInstance().getTime(),
                                imp1,
                                imp2,
                                false
                        );
                        bleScaleData.setHeight(heightValue);
                        bleScaleData.setHeightMode(historyIndex);
                        int heart = data[10] & 0xff;
                        bleScaleData.setHeartRate(heart);
                        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, buildCurrentUser());
                        // A settled result that comes after state 9 is dropped. A settled result
                        // with zero height reports onHeightDone and moves to state 11 without a
                        // BMI.
                        if (state == 9) {
                            return;
                        }
                        if (heightValue > 0) {
                            setState(9);
                            scaleMeasuredBean.o(status);
                            notifyMeasured(scaleMeasuredBean, calcWeight, calcHeight);
                        } else {
                            // 发送测量完成
                            bleWriter.onHeightDone(status);
                            setState(11);
                        }
                    } else if (status2 == 1) { // 过程稳定数据
                        // Each sub-status 1 packet cancels the pending check, and one weighing at
                        // least 5.0 posts it again, so the check runs only 1.5 s after the last
                        // such packet.
                        handler.removeCallbacks(stableCheckRunnable);
                        if (weight >= 5.0) {
                            // 1.5s 后检查是否进入下一状态
                            handler.postDelayed(stableCheckRunnable, 1500);
                        }
                    }
                } else if (measureStatus == 5) { // 数据测量完成
                    bleWriter.onHeightDone(status);
                    setState(11);
                }
                break;
            }
            case (byte) 0x81: {
                if (data.length < 3 || extraPackets == null) {
                    break;
                }
                // The device reports how many extra packets it holds; a match with the list size
                // ends the exchange in state 37, otherwise the next packet is sent.
                int extraCount = ByteUtils.toUnsigned(data[2]);
                if (extraCount == extraPackets.size()) {
                    extraPackets.clear();
                    setState(37);
                } else {
                    sendExtraPacket();
                }
                break;
            }
            case 0x7f: {
                // The reply cancels the timeout before the length check, so even a short frame
                // stops state 38 from being set by the timer.
                handler.removeCallbacks(timeoutRunnable);
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(38);
                } else {
                    sendExtraPacket();
                }
                break;
            }
            case 0x61: {
                // Any 0x61 reply stops the announce retries; a status byte of 1 starts the height
                // packets from dataPacketIndex, which retryRunnable set to 0.
                retryCount = 3;
                handler.removeCallbacks(retryRunnable);
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(21);
                } else {
                    sendStoredPacket(true);
                }
                break;
            }
            case 0x65: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(21);
                } else {
                    sendStoredPacket(false);
                }
                break;
            }
            case 0x67: {
                // Acks that come before any weight packet has been sent (dataPacketIndex 0) are
                // ignored. Once the cursor reaches or passes the list size, the stored-data
                // transfer ends in state 30.
                if (storedWeightPackets == null || dataPacketIndex == 0) {
                    break;
                }
                if (dataPacketIndex == storedWeightPackets.size() || dataPacketIndex > storedWeightPackets.size()) {
                    setState(30);
                    historyIndex = 0;
                } else {
                    sendStoredPacket(false);
                }
                break;
            }
            case 0x74: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(21);
                } else {
                    // 确认获取数据
                    byte[] packet = PacketEncoder.buildFrame(0x75, 1);
                    // 发送设置包
                    bleWriter.writeData(serviceId, packet);
                    // The 0x68 announce follows the 0x75 confirmation after 100 ms; it reads
                    // historyPackets when it runs, without a null check.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] data = PacketEncoder.buildFrame(0x68, historyPackets.size());
                            bleWriter.writeData(serviceId, data);
                        }
                    }, 100);
                }
                break;
            }
            case 0x77: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(35);
                } else {
                    setState(34);
                }
                break;
            }
            case 0x6b: {
                if (historyPackets == null || historyIndex == 0) {
                    break;
                }
                // When the last history packet is acked, the cursor resets and the extra-history
                // phase is announced with command 0x6e and that list's size.
                if (historyIndex == historyPackets.size()) {
                    historyIndex = 0;
                    byte[] pack = PacketEncoder.buildFrame(0x6e, historyExtraPackets.size());
                    bleWriter.writeData(serviceId, pack);
                } else {
                    sendHistoryPacket(0);
                }
                break;
            }
            case 0x69: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(31);
                } else {
                    sendHistoryPacket(0);
                }
                break;
            }
            case 0x6f: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(31);
                } else {
                    sendHistoryPacket(1);
                }
                break;
            }
            case 0x71: {
                if (historyExtraPackets == null || historyIndex == 0) {
                    break;
                }
                // Once the last extra-history packet is acked, the 0x72 frame carries deviceKey
                // converted from hex to bytes.
                if (historyIndex == historyExtraPackets.size()) {
                    historyIndex = 0;
                    byte[] deviceKeyByte = ByteUtils.hexStringToBytes(deviceKey);
                    int[] deviceKeyInt = ByteUtils.toIntArray(deviceKeyByte);
                    byte[] packet = PacketEncoder.buildFrameVariant(0x72, 1, deviceKeyInt);
                    bleWriter.writeData(serviceId, packet);
                } else {
                    sendHistoryPacket(1);
                }
                break;
            }
            case 0x73: {
                if (data.length < 3) {
                    break;
                }
                if (data[2] != 1) {
                    setState(31);
                } else {
                    // A successful 0x73 reply sets two states in a row, 32 and then 22; a failure
                    // sets 31.
                    setState(32);
                    setState(22);
                }
                break;
            }
            case 0x23: { // 存储数据
                if (data.length < 18) {
                    break;
                }
                // Bytes 8-9 hold the raw weight, bytes 15-16 the raw height, byte 17 the height
                // mode and bytes 10-13 two impedances. Records with zero weight are skipped before
                // any of them is buffered.
                int wtKg = ByteUtils.toUnsignedShort(data[8], data[9]);
                double weight = normalizeByDivide(wtKg, resolution);

                int calcHeight = ByteUtils.toUnsignedShort(data[0xf], data[0x10]);
                heightValue = calcHeight * 0.1;
                int imp = data[0x11] & 0xFF;
                // 零重量不通知
                if (weight == 0) {
                    break;
                }
                // Bytes 4-7 form a little-endian seconds count, which is multiplied by 1000 to
                // give the Date for the record.
                long wtTs = (data[7] << 24 & 0xFF000000)
                        + (data[6] << 16 & 0xFF0000)
                        + (data[5] << 8 & 0xFF00)
                        + (data[4] & 0xFF);
                int imp1 = computeResistance(data[0xa], data[0xb]);
                int imp2 = computeResistance(data[0xc], data[0xd]);
                if (imp1 >= 60000) {
                    imp1 = 0;
                }
                if (imp2 >= 60000) {
                    imp2 = 0;
                }
                // 保存当前称重记录
                BleScaleData scaleData = buildScaleData(weight, new Date(wtTs * 1000), imp1, imp2, false);
                scaleData.setHeight(heightValue);
                scaleData.setHeightMode(imp);
                if (heartRateEnabled) {
                    int heart = data[0xe] & 0xff;
                    scaleData.setHeartRate(heart);
                }
                // Stored records use the session user directly, not a copy from buildCurrentUser,
                // and their BMI is computed here because they never pass through notifyMeasured.
                ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(scaleData, user);
                // 存储模式
                if (data.length >= 20) {
                    StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(data[17]);
                    HeightModeStatus status = new HeightModeStatus(null, null, storageMeaMode);
                    scaleMeasuredBean.o(status);
                }
                double bmi = calcBmi(wtKg, calcHeight);
                scaleMeasuredBean.h().setBmi(bmi);
                HeightScaleCommands.sendHeightScaleSecond("存储数据bmi " + bmi);
                storedMeasurements.add(scaleMeasuredBean);

                // The record whose byte 3 equals storedTotal triggers delivery of everything
                // buffered. If that record never arrives, onReady flushes the buffer instead.
                int historyCount = data[0x3];
                if (historyCount == storedTotal) {
                    flushStoredData();
                }
                break;
            }
            case 0x63: {
                if (storedHeightPackets == null || dataPacketIndex == 0) {
                    break;
                }
                // When the last height packet is acked, the weight phase starts from cursor 0 with
                // a 0x64 announce; if there is no weight list, the transfer ends in state 21.
                if (dataPacketIndex == storedHeightPackets.size()) {
                    if (storedWeightPackets == null) {
                        setState(21);
                    } else {
                        dataPacketIndex = 0;
                        byte[] packet = PacketEncoder.buildFrame(0x64, storedWeightPackets.size());
                        // 发送设置包
                        bleWriter.writeData(serviceId, packet);
                    }
                } else {
                    sendStoredPacket(true);
                }
                break;
            }
            case 0x24: {
                if (data.length < 6) {
                    break;
                }
                // 包number
                int sn = ByteUtils.toUnsigned(data[3]);
                // 已传输包number
                int current = ByteUtils.toUnsigned(data[4]);
                // Chunk number 1 starts a new message, so any leftover slices from an incomplete
                // earlier message are discarded.
                if (current == 1) {
                    pendingChunks.clear();
                }
                // 缓存本帧内容并应答
                int numRaw = data.length - 6;
                byte[] subBytes = new byte[numRaw];
                System.arraycopy(data, 5, subBytes, 0, numRaw);
                pendingChunks.offer(subBytes);
                sendAck(data[2], current);

                // A zero total or zero chunk number means there is nothing to report, and
                // onNoMeasure is called.
                if (sn == 0 || current == 0) {
                    bleWriter.onNoMeasure();
                    return;
                }
                if (sn != current || sn == 0) {
                    return;
                }
                StringBuilder hex = new StringBuilder();
                // The slices are joined only if exactly sn of them are queued when chunk sn
                // arrives; any other count means frames were lost or repeated, and the queue is
                // cleared without a callback.
                if (!pendingChunks.isEmpty() && pendingChunks.size() == sn) {
                    List<Byte> bytes = new ArrayList<>();
                    for (int i = 0; i < sn; i++) {
                        byte[] queueBytes = pendingChunks.poll();
                        for (byte queueByte : queueBytes) {
                            bytes.add(queueByte);
                        }
                    }
                    Byte[] targetArr = bytes.toArray(new Byte[bytes.size()]);
                    byte[] bytes1 = new byte[targetArr.length];
                    for (int i = 0; i < targetArr.length; i++) {
                        bytes1[i] = targetArr[i];
                    }
                    hex.append(ByteUtils.bytesToString(bytes1));
                } else {
                    pendingChunks.clear();
                }
                if (TextUtils.isEmpty(hex.toString())) {
                    return;
                }
                bleWriter.onDeviceString(hex.toString());

                break;
            }
            default:
                break;
        }
    }

    /**
     * Delivers any stored records still buffered, for example when the announced final record
     * never arrived.
     */
    @Override
    public void onReady() {
        HeightScaleCommands.sendHeightScaleFirst("HeightScaleDecoderImpl doOnDestroy");
        flushStoredData();
    }

    /**
     * Entry point for characteristic notifications; it drops null frames, and onNotify drops empty
     * ones.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristicChanged(UUID serviceId, byte[] data) {
        if (data == null) {
            return;
        }
        onNotify(serviceId, data);
    }

}
