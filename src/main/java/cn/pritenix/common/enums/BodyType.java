package cn.pritenix.common.enums;

/**
 * Desc:
 * 4：运动不足型
 * 5：标准型
 * 6：标准肌肉型
 * 7：偏胖水肿型
 * 8：超重肌肉型
 * 9：肌肉超重型
 */
public enum BodyType {
    /**
     * Each value is the numeric code 1 to 9 in declaration order, matching the code list above.
     */
    LEAN(1),
    LEAN_MUSCULAR(2),
    MUSCULAR(3),
    LACK_OF_EXCERCISE(4),// 运动不足型
    STANDARD(5),// 标准

    STANDARD_MUSCULAR(6),//标准肌肉型
    EDEMATOUS_OBESE(7),// 偏胖水肿型
    OVERWEIGHT_MUSCULAR(8),//超重肌肉型
    MUSCULAR_OVERWEIGHT(9);//肌肉超重型

    private int value;

    BodyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
