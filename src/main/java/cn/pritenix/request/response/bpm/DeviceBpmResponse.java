/*
 * Carries a device record inherited from DeviceEntity together with a UserInfo that holds two User
 * entries, a and b. toDeviceBpmEntity flattens all of it into a DeviceBpmEntity. The nested types
 * only hold values given through their setters, and toDeviceBpmEntity is the one place that reads
 * across them, so user_info and both users must be filled before it is called.
 */
package cn.pritenix.request.response.bpm;

import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

public class DeviceBpmResponse extends DeviceEntity {
    /**
     * Stays null until setUser_info is called; toDeviceBpmEntity dereferences it without a check.
     */
    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public static class UserInfo {
        private User a, b;

        public User getA() {
            return a;
        }

        public User getB() {
            return b;
        }

        public void setA(User a) {
            this.a = a;
        }

        public void setB(User b) {
            this.b = b;
        }

        /**
         * Fields are stored exactly as given, with no parsing. toDeviceBpmEntity reads name,
         * phone_number and header_img_url.
         */
        public static class User {
            private String a_or_b;

            private String header_img_url;
            private String name;
            private String phone_number;

            public String getA_or_b() {
                return a_or_b;
            }

            public String getHeader_img_url() {
                return header_img_url;
            }

            public String getName() {
                return name;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public void setA_or_b(String a_or_b) {
                this.a_or_b = a_or_b;
            }

            public void setHeader_img_url(String header_img_url) {
                this.header_img_url = header_img_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }
        }
    }

    /**
     * Builds a new DeviceBpmEntity on each call. Six device fields come from the inherited
     * getters, followed by the name, phone number and header image URL of user a and then user b.
     * A null user_info, a or b throws NullPointerException at the first user line.
     */
    public DeviceBpmEntity toDeviceBpmEntity() {
        DeviceBpmEntity entity = new DeviceBpmEntity();
        entity.setDevice_id(getDevice_id());
        entity.setDevice_type(getDevice_type());
        entity.setMarket_type(getMarket_type());
        entity.setTag_name(getTag_name());
        entity.setType_name(getType_name());
        entity.setMac(getMac());

        entity.setUser_a_name(getUser_info().getA().getName());
        entity.setUser_a_phone_number(getUser_info().getA().getPhone_number());
        entity.setUser_a_header_img_url(getUser_info().getA().getHeader_img_url());
        entity.setUser_b_name(getUser_info().getB().getName());
        entity.setUser_b_phone_number(getUser_info().getB().getPhone_number());
        entity.setUser_b_header_img_url(getUser_info().getB().getHeader_img_url());

        entity.setTag_data("");
        return entity;
    }


}
