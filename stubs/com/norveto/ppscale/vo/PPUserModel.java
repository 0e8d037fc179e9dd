// Stand-in for the PPScale SDK user model (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

public class PPUserModel {
    public boolean isAthleteMode;
    public int age;
    public PPUserGender sex = PPUserGender.PPUserGenderFemale;
}
