/*
 * Extends HomeTabResponse.ScaleDataBean with a no-argument constructor and buildData, which fills
 * ten measurement fields through the inherited setters in one call.
 */
package cn.pritenix.request.response.home;

import cn.pritenix.request.response.HomeTabResponse;

public class WrapperScaleData extends HomeTabResponse.ScaleDataBean {

    public WrapperScaleData() {

    }

    /**
     * Arguments are matched by position only, so two swapped strings still compile and end up in
     * the wrong fields.
     */
    public void buildData(String measureTime, String weight,
                          String bodyAge, String BMI, String BMR,
                          String fat, String visceralFat, String muscle,
                          String water, String bone) {
        setMeasure_time(measureTime);
        setWeight(weight);
        setBody_age(bodyAge);
        setBmi(BMI);
        setBmr(BMR);
        setFat(fat);
        setVisceral_fat(visceralFat);
        setMuscle(muscle);
        setWater(water);
        setBone(bone);
    }

}
