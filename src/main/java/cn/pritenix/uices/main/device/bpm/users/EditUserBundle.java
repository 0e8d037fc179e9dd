/*
 * Serializable carrier for one user's editable nickname, phone number and portrait URL, tied to a
 * device id and a slot tag that isUserA compares against USER_A.
 */
package cn.pritenix.uices.main.device.bpm.users;

import java.io.Serializable;

public class EditUserBundle implements Serializable {

    public static final String USER_B = "b";
    public static final String USER_A = "a";
    public String deviceId;
    public String aOrb;
    public String nickname;
    public String phoneNum;
    public String portraitUrl;

    public EditUserBundle(String deviceId, String aOrb, String nickname, String phoneNum, String portraitUrl) {
        this.deviceId = deviceId;
        this.aOrb = aOrb;
        this.nickname = nickname;
        this.phoneNum = phoneNum;
        this.portraitUrl = portraitUrl;
    }

    /**
     * Case-insensitive, so "A" also counts. A null aOrb, or any other value including USER_B,
     * gives false.
     */
    public boolean isUserA() {
        return USER_A.equalsIgnoreCase(aOrb);
    }

    @Override
    public String toString() {
        return "EditUserBundle{" +
                "deviceId='" + deviceId + '\'' +
                ", aOrb='" + aOrb + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                '}';
    }
}
