// Stand-in for the besthealth people types (vendor SDK, not served): called members only.
package com.besthealth.bhBodyComposition;

public enum BhPeopleType {
    NORMAL,
    ATHLETE
}
