/*
 * Expandable FAQ group pairing a title with its ContentItemEntity answers; the protected
 * constructor limits creation to this package and subclasses.
 */
package cn.pritenix.uices.main.profile.setting.question;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleItemEntity extends ExpandableGroup<ContentItemEntity> {

  protected TitleItemEntity(String title, List<ContentItemEntity> items) {
    super(title, items);
  }

}
