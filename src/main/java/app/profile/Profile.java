/*
 * Groups one UserDetail and one ContactInfo under a BaseEntry label and enabled flag; both parts
 * stay null until their setters are called.
 */
package app.profile;

public class Profile extends BaseEntry {
    private UserDetail detail;
    private ContactInfo contact;

    public UserDetail getDetail() {
        return detail;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public void setDetail(UserDetail detail) {
        this.detail = detail;
    }

    public void setContact(ContactInfo contact) {
        this.contact = contact;
    }

}
