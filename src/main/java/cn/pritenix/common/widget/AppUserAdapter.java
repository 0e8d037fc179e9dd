/*
 * RecyclerView adapter listing user accounts, followed by an "add" row unless it is read-only.
 * setUsers copies the given users into an owned list and appends an empty UserInfoModel; its empty
 * user id makes getItemViewType choose the add layout, and creation and binding branch on that
 * type. User rows show name, a main-user marker, a selection mark compared with the family user id
 * from AccountPrefs, and an avatar from a local file or a URL. Taps are forwarded to
 * ActionListener with the holder's current adapter position. readOnly is read both in setUsers and
 * at bind time, so it should be set before setUsers.
 */
package cn.pritenix.common.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ListItemAppUserAddBinding;
import cn.pritenix.app.databinding.ListItemAppUserBinding;
import cn.pritenix.base.BaseVBViewHolder;
import cn.pritenix.request.model.UserInfoModel;

import app.prefs2.AccountPrefs;

import com.guanaj.easyswipemenulibrary.State;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户切换
 */
public class AppUserAdapter extends RecyclerView.Adapter<BaseVBViewHolder> {

    /**
     * The add row is recognised by an empty user id, not by its position.
     */
    private static final int VIEW_TYPE_USER = 1;
    private static final int VIEW_TYPE_ADD = 2;
    private List<UserInfoModel> users = new ArrayList<>();
    private ActionListener listener;
    /**
     * Read-only hides the selection mark, blocks swiping and leaves out the add row; the add row
     * only changes on the next setUsers.
     */
    public boolean readOnly;

    @Override
    public void onBindViewHolder(@NonNull BaseVBViewHolder holder, int position) {
        // Any holder that is not a user row is treated as the add row.
        if (holder instanceof AppUserViewHolder) {
            ((AppUserViewHolder) holder).bind(position);
        } else {
            ((AppUserAddViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public BaseVBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_USER) {
            itemView = inflater.inflate(R.layout.list_item_app_user, parent, false);
            return (new AppUserViewHolder(itemView));
        } else {
            itemView = inflater.inflate(R.layout.list_item_app_user_add, parent, false);
            return (new AppUserAddViewHolder(itemView));
        }
    }

    @Override
    public int getItemCount() {
        // Includes the trailing add row: three users with readOnly false give four items.
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        UserInfoModel user = users.get(position);
        String userId = user.getUser_id();
        // Null and "" both count as empty, so any entry without a user id, not only the appended
        // placeholder, gets the add layout.
        boolean isAddMode = TextUtils.isEmpty(userId);
        return isAddMode ? VIEW_TYPE_ADD : VIEW_TYPE_USER;
    }

    /**
     * userId must be non-null because it is the receiver of equals.
     */
    public void removeUser(String userId) {
        int index = 0;
        for (Iterator<UserInfoModel> iterator = users.iterator(); iterator.hasNext(); index++) {
            UserInfoModel userInfoModel = iterator.next();
            if (userId.equals(userInfoModel.getUser_id())) {
                iterator.remove();
                // The break skips the loop's index++, so index stays at the matched position; a
                // match on the third entry leaves index at 2.
                break;
            }
        }

        notifyItemRemoved(index);
    }

    /**
     * The input is copied, so later changes to the caller's list do not reach the adapter, and
     * null is treated as empty. Example: two users with readOnly false give three entries, the
     * last being the add placeholder.
     */
    public void setUsers(List<UserInfoModel> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        if (!readOnly) {
            this.users.add(new UserInfoModel());/* empty for add mode */
        }
        notifyDataSetChanged();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public class AppUserViewHolder extends BaseVBViewHolder<ListItemAppUserBinding> {

        protected UserInfoModel user;


        @Override
        protected ListItemAppUserBinding createBinding(View itemView) {
            return ListItemAppUserBinding.bind(itemView);
        }

        public AppUserViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {

            // equalsIgnoreCase is called on this value, so it must be non-null; the comparison
            // ignores case.
            String userId = AccountPrefs.getFamilyUserId();
            user = users.get(position);

            // Closing the swipe menu on every bind resets a recycled row that was left open.
            binding.swipeWrapper.handlerSwipeMenu(State.CLOSE);

            boolean mainUser = user.isAccountUser();
            // The main account user and all rows in read-only mode cannot be swiped open to reach
            // the delete action.
            if (mainUser || readOnly) {
                binding.swipeWrapper.setCanLeftSwipe(false);
            } else {
                binding.swipeWrapper.setCanLeftSwipe(true);
            }

            binding.ivMainUser.setVisibility(mainUser ? View.VISIBLE : View.GONE);
            binding.vgSelected.setSelected(userId.equalsIgnoreCase(user.getUser_id()));

            if (readOnly) {
                binding.vgSelected.setVisibility(View.GONE);
            } else {
                binding.vgSelected.setVisibility(View.VISIBLE);
            }

            binding.tvNick.setText(user.getName());

            // Toggles the default avatar: hidden once the image loads, shown again if loading
            // fails.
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

            String imagePath = user.getHeader_img_path();
            // A non-empty local path takes precedence over the URL. The file is loaded offline and
            // skips the memory cache, so it is read from disk on every bind.
            if (!TextUtils.isEmpty(imagePath)) {
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    Picasso.get().load(imgFile).noPlaceholder()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(binding.ivAvatar, loadCallback);
                } else {
                    // Cancelling first stops an earlier load for this recycled view from replacing
                    // the cleared image.
                    Picasso.get().cancelRequest(binding.ivAvatar);
                    binding.ivAvatar.setImageResource(0);
                    binding.dftAvatar.setVisibility(View.VISIBLE);
                }
            } else {
                String url = user.getHeader_img_url();
                if (TextUtils.isEmpty(url)) {
                    binding.ivAvatar.setImageResource(0);
                    binding.dftAvatar.setVisibility(View.VISIBLE);
                } else {
                    Picasso.get().load(url).into(binding.ivAvatar, loadCallback);
                }
            }

            // click
            binding.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition reflects moves or removals since bind, and it is
                        // RecyclerView.NO_POSITION (-1) when the item is no longer in the adapter.
                        listener.onAvatarClick(user, getAdapterPosition());
                    }
                }
            });

            binding.vgSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectClick(user, getAdapterPosition());
                    }
                }
            });

            binding.flDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(user, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Add row: the only thing it binds is a click that calls onAddClick; position is unused.
     */
    public class AppUserAddViewHolder extends BaseVBViewHolder<ListItemAppUserAddBinding> {

        @Override
        protected ListItemAppUserAddBinding createBinding(View itemView) {
            return ListItemAppUserAddBinding.bind(itemView);
        }

        public AppUserAddViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
    }

    /**
     * Positions passed here are adapter positions at the moment of the tap, not the position the
     * row was bound at.
     */
    public interface ActionListener {
        void onAddClick();

        void onDeleteClick(UserInfoModel user, int position);

        void onAvatarClick(UserInfoModel user, int position);

        void onSelectClick(UserInfoModel user, int position);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
