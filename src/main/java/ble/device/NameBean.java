package ble.device;

/**
 * 设备名称
 */
public class NameBean {
    /**
     * The name is set only through the constructor, and this class exposes no getter.
     */
    private String name;

    public NameBean(String name) {
        this.name = name;
    }

}
