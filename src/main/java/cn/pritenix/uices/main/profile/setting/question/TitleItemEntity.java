package cn.pritenix.uices.main.profile.setting.question;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

/**
 * FAQ group type. FaqAdapter casts every group to this class.
 */
public class TitleItemEntity extends ExpandableGroup<ContentItemEntity> {

  protected TitleItemEntity() {
    super(null);
  }

}
