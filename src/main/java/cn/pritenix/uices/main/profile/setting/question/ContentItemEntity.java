/*
 * Parcelable holder for one FAQ answer string, and an instance is built only from a Parcel.
 * writeToParcel writes the same single string that the Parcel constructor reads back, so the two
 * must change together.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentItemEntity implements Parcelable {

  public static final Creator<ContentItemEntity> CREATOR = new Creator<ContentItemEntity>() {
    @Override
    public ContentItemEntity createFromParcel(Parcel in) {
      return new ContentItemEntity(in);
    }

    @Override
    public ContentItemEntity[] newArray(int size) {
      return new ContentItemEntity[size];
    }
  };

  private String content;

  public ContentItemEntity(Parcel in) {
    content = in.readString();
  }

  public String getContent() {
    return content;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(content);
  }
}
