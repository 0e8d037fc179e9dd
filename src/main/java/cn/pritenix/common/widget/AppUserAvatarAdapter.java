/*
 * RecyclerView adapter that shows only an avatar for each user, using one layout and one holder
 * type. getItemCount treats a null list as empty. Each bind tries a non-empty local file path
 * first, loading it offline and without the memory cache, then falls back to a non-empty URL. When
 * neither gives an image source, showDefaultAvatar clears the image and shows the default avatar.
 * The same Picasso callback hides the default avatar when a load succeeds and shows it again when
 * a load fails.
 */
package cn.pritenix.common.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ListItemAppUserAvatarBinding;
import cn.pritenix.base.BaseVBViewHolder;
import cn.pritenix.request.model.UserInfoModel;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class AppUserAvatarAdapter extends RecyclerView.Adapter<BaseVBViewHolder> {


    private List<UserInfoModel> users;

    @Override
    public void onBindViewHolder(@NonNull BaseVBViewHolder holder, int position) {
        // Only avatar holders are created, so this check always passes for holders from this
        // adapter.
        if (holder instanceof AppUserAvatarViewHolder) {
            ((AppUserAvatarViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public BaseVBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_app_user_avatar, parent, false);
        return new AppUserAvatarViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public class AppUserAvatarViewHolder extends BaseVBViewHolder<ListItemAppUserAvatarBinding> {

        protected UserInfoModel user;

        @Override
        protected ListItemAppUserAvatarBinding createBinding(View itemView) {
            return ListItemAppUserAvatarBinding.bind(itemView);
        }

        public AppUserAvatarViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {

            user = users.get(position);

            Callback loadCallback = new Callback() {
                @Override
                public void onSuccess() {
                    binding.dftAvatar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    binding.dftAvatar.setVisibility(View.VISIBLE);
                }
            };

            // A path pointing to a file that no longer exists does not fall back to the URL; it
            // shows the default avatar instead.
            String imagePath = user.getHeader_img_path();
            if (!TextUtils.isEmpty(imagePath)) {
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    Picasso.get().load(imgFile).noPlaceholder()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(binding.ivAvatar, loadCallback);
                } else {
                    showDefaultAvatar();
                }
            } else {
                String url = user.getHeader_img_url();
                if (!TextUtils.isEmpty(url)) {
                    Picasso.get().load(url).into(binding.ivAvatar, loadCallback);
                } else {
                    showDefaultAvatar();
                }
            }
        }

        /**
         * Cancels any pending Picasso load for this view first, so an earlier request for a
         * recycled row cannot fill the image after it has been cleared.
         */
        private void showDefaultAvatar() {
            Picasso.get().cancelRequest(binding.ivAvatar);
            binding.ivAvatar.setImageDrawable(null);
            binding.dftAvatar.setVisibility(View.VISIBLE);
        }
    }
}
