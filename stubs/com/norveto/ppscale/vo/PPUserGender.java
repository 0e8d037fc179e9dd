// Stand-in for the PPScale SDK gender (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

public enum PPUserGender {
    PPUserGenderFemale,
    PPUserGenderMale
}
