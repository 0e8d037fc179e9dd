/*
 * Shows article cards, each with a preview image loaded by Picasso and a localized title, and
 * reports taps to an optional listener. computeItemSize can make the cards square and sized so two
 * fit across the shorter screen side. The adapter keeps its own copy of the articles.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ListItemGlowArticleBinding;
import cn.pritenix.base.BaseVBViewHolder;
import cn.pritenix.storage.firestore.model.GlowArticle;

import com.squareup.picasso.Picasso;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GlowArticleAdapter extends RecyclerView.Adapter<GlowArticleAdapter.GlowArticleViewHolder> {
    protected List<GlowArticle> articles = new ArrayList<>();
    private int itemSize = 168;
    /**
     * Read in the holder constructor, so computeItemSize must run before holders are created;
     * holders that already exist keep their size.
     */
    private boolean sizeFixed;

    private ItemClickListener<GlowArticle> listener;

    public void computeItemSize(Context context, int padding, int spacing) {
        int width = DensityUtils.getScreenWidth(context);
        int height = DensityUtils.getScreenHeight(context);

        // The padding argument is reused to hold the total in pixels. At density 2 with padding 16
        // and spacing 8, this gives 32*2+16 = 80, so a 1080-pixel portrait width gives (1080-80)/2
        // = 500.
        padding = DensityUtils.dp2px(context, padding) * 2 + DensityUtils.dp2px(context, spacing);
        // The shorter screen side is used, so two cards fit in either orientation.
        if (height > width) {
            itemSize = (width - padding) / 2;
        } else {
            itemSize = (height - padding) / 2;
        }
        sizeFixed = true;
    }

    public interface ItemClickListener<DataType> {
        void onItemClick(DataType item, int position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GlowArticleViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public GlowArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_glow_article, parent, false);
        return new GlowArticleViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<GlowArticle> listener) {
        this.listener = listener;
    }

    /**
     * The articles are copied into the adapter's own list, and the caller's list is not kept.
     */
    public void setArticles(List<GlowArticle> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public class GlowArticleViewHolder extends BaseVBViewHolder<ListItemGlowArticleBinding> {
        protected GlowArticle article;

        @Override
        protected ListItemGlowArticleBinding createBinding(View view) {
            return ListItemGlowArticleBinding.bind(view);
        }

        public GlowArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            if (sizeFixed) {
                binding.container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams layoutParams = binding.card.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
            }
        }

        private void onItemClicked(View view) {
            if (listener != null) {
                // getAdapterPosition gives the holder's current position, which can differ from
                // the position passed to bind once items change.
                listener.onItemClick(article, getAdapterPosition());
            }
        }

        public void bind(int position) {
            article = articles.get(position);
            // The listener is reset on each bind, so it reports the article bound most recently.
            itemView.setOnClickListener(this::onItemClicked);
            String url = article.getImageLink();
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url).into(binding.preview);
            } else {
                // A pending load for an earlier article is cancelled so it cannot land on this
                // reused view, and the image is cleared.
                Picasso.get().cancelRequest(binding.preview);
                binding.preview.setImageResource(0);
            }
            binding.title.setText(article.getTitleLocal());
        }
    }
}
