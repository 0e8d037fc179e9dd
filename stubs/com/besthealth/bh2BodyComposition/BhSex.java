// Stand-in for the besthealth sex codes (vendor SDK, not served): called members only.
package com.besthealth.bh2BodyComposition;

public enum BhSex {
    FEMALE,
    MALE
}
