/*
 * Extends BaseEntry with phone, email, address and postcode strings, each stored by a plain
 * setter; address and postcode also have getters.
 */
package app.profile;

public class ContactInfo extends BaseEntry {
    private String phone;
    private String email;
    private String address;
    private String postcode;

    public String getPostcode() {
        return postcode;
    }

    public String getAddress() {
        return address;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
