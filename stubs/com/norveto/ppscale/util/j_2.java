// Stand-in for the PPScale SDK gender code helper (vendor SDK, not served): called members only.
package com.norveto.ppscale.util;

import com.norveto.ppscale.vo.PPUserGender;

/** Gender codes of the vendor algorithms: 1 for male, 0 for female. */
public class j_2 {
    public static int a(PPUserGender gender) {
        return gender == PPUserGender.PPUserGenderMale ? 1 : 0;
    }
}
