/*
 * Adapter for the FAQ list. h inflates group rows from layout_faq_vh_title and g inflates child
 * rows from layout_faq_vh_content. f fills a group row with the group's title, and e fills a child
 * row with the answer text of one ContentItemEntity.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pritenix.app.R;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FaqAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, ContentViewHolder> {

  public FaqAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
  }

  @Override
  public TitleViewHolder h(ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, which
    // RecyclerView requires.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_faq_vh_title, parent, false);
    return new TitleViewHolder(view);
  }

  @Override
  public ContentViewHolder g(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_faq_vh_content, parent, false);
    return new ContentViewHolder(view);
  }

  @Override
  public void e(final ContentViewHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
    // The cast requires every group given to the adapter to be a TitleItemEntity; any other
    // ExpandableGroup throws ClassCastException here. childIndex then picks the ContentItemEntity
    // from the list that b() returns.
    TitleItemEntity itemEntity = (TitleItemEntity) group;
    ContentItemEntity content = itemEntity.b().get(childIndex);
    holder.setContentText(content.getContent());
  }

  @Override
  public void f(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
    holder.setTitleText(group.c());
  }
}
