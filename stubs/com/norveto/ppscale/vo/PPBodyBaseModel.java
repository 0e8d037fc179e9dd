// Stand-in for the PPScale SDK weighing model (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

/**
 * One weighing as the scale sends it: weight in hundredths of a kg, encrypted impedances (and the
 * decrypted ones once an algorithm has run), the user and the device.
 */
public class PPBodyBaseModel {
    public PPDeviceModel deviceModel;
    public long impedance;
    public PPUserModel userModel;
    public int weight;
    public long z100KhzLeftArmDeCode;
    public long z100KhzLeftArmEnCode;
    public long z100KhzLeftLegDeCode;
    public long z100KhzLeftLegEnCode;
    public long z100KhzRightArmDeCode;
    public long z100KhzRightArmEnCode;
    public long z100KhzRightLegDeCode;
    public long z100KhzRightLegEnCode;
    public long z100KhzTrunkDeCode;
    public long z100KhzTrunkEnCode;
    public long z20KhzLeftArmDeCode;
    public long z20KhzLeftArmEnCode;
    public long z20KhzLeftLegDeCode;
    public long z20KhzLeftLegEnCode;
    public long z20KhzRightArmDeCode;
    public long z20KhzRightArmEnCode;
    public long z20KhzRightLegDeCode;
    public long z20KhzRightLegEnCode;
    public long z20KhzTrunkDeCode;
    public long z20KhzTrunkEnCode;
    public long zTwoLegsDeCode;
}
