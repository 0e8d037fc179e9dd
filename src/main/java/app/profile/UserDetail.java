/*
 * Extends BaseEntry with a nickname, region, image URL and an updatedAt long, all plain fields
 * with matching getters and setters.
 */
package app.profile;

public class UserDetail extends BaseEntry {
    private String nickname;
    /**
     * Defaults to 0 until setUpdatedAt is called; this class fixes no unit for it.
     */
    private long updatedAt;
    private String region;
    private String imageUrl;

    public String getNickname() {
        return nickname;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getRegion() {
        return region;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
