/*
 * Lists app users in a bottom dialog with a title, a close control and actions for adding and
 * deleting users. Callers set the users, the select mode and a UserActionListener, then call show,
 * which fills the list before the dialog appears. The adapter is built on the first show, and
 * later shows only replace its users. Deleting goes through a confirmation alert, then removes the
 * user from AppUserHelper and from the adapter and tells the listener.
 */
package cn.pritenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.DialogBottomMenuListBinding;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uinew.main.family.AddUserActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;

import com.sydalio.android.SydalioHelper;

import java.util.List;

import app.ui.dialog2.DialogUtils;
import app.util.DensityUtils;

public class UserSelectBox extends Alert {

    /**
     * Read only when the adapter is first created, so it must be set before the first show.
     */
    public boolean selectMode;
    /**
     * Cast to Activity for the delete alert, so the box must be created with an Activity.
     */
    private final Context context;

    private AppUserAdapter adapter;
    private List<UserInfoModel> userList;
    private DialogBottomMenuListBinding binding;

    public interface UserActionListener{
        void onDelete(UserInfoModel user, int index);
        void onItemClick(UserInfoModel user, int index);
        void onItemLongClick(UserInfoModel user, int index);
    }
    private UserActionListener listener;

    public UserSelectBox(Context context) {
        super(context, R.layout.dialog_bottom_menu_list, true, false);
        this.context = context;
        View root = getContentView().getChildAt(0);

        binding = DialogBottomMenuListBinding.bind(root);
        // 15 dp is converted to pixels for the device density and used as top padding only.
        binding.recyclerView.setPadding(0, DensityUtils.dp2px(context, 15.0F), 0, 0);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Let the parent intercept touches only while the list is scrolled to the top
                if (binding.recyclerView.getChildAt(0) != null && binding.recyclerView.getChildAt(0).getTop() == binding.recyclerView.getPaddingTop()) {
                    binding.recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the touch to the RecyclerView's own scrolling.
                return false;
            }
        });
        binding.vgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSelectBox.this.dismiss();
            }
        });
    }


    /**
     * Builds the adapter and its callbacks on the first call only; every call then passes the
     * current list to the adapter.
     */
    private void showUsers(List<UserInfoModel> usersList){
        if(adapter == null){
            adapter = new AppUserAdapter();
            adapter.setReadOnly(selectMode);
            adapter.setListener(new AppUserAdapter.ActionListener() {
                @Override
                public void onAvatarClick(UserInfoModel user, int index) {

                    // Tapping an avatar asks for confirmation; only on confirm is the user deleted
                    // in AppUserHelper, dropped from the adapter by id, and reported through
                    // onDelete with its index.
                    Alert alert = DialogUtils.createBlueAlert((Activity) context, SydalioHelper.getString(context, R.string.setting_item_del_account),
                        SydalioHelper.getString(context, R.string.setting_dialog_content_del_account), SydalioHelper.getString(context, R.string.btn_delete),
                        SydalioHelper.getString(context, R.string.cancel), new AlertCallback() {
                          @Override
                          public void onConfirm() {
                              String uId = user.getUser_id();
                              AppUserHelper.getInstance().deleteUser(uId);
                              adapter.removeUser(uId);

                              if(listener != null){
                                  listener.onDelete(user, index);
                              }
                          }
                      });
                    alert.show();


                }

                // Forwarded to the listener's onItemClick.
                @Override
                public void onDeleteClick(UserInfoModel user, int index) {
                    if(listener != null){
                        listener.onItemClick(user, index);
                    }
                }

                @Override
                public void onSelectClick(UserInfoModel user, int index) {
                    if(listener != null){
                        listener.onItemLongClick(user, index);
                    }
                }

                @Override
                public void onAddClick() {

                    // Adding is allowed while fewer than 10 users exist: with 9 the add screen
                    // opens and the box closes, with 10 a toast explains the limit and the box
                    // stays open.
                    if(AppUserHelper.getInstance().getUserCount() < 10){
                        AddUserActivity.startActivity(context);
                        dismiss();
                    }else{
                        DialogUtils.showLongToast(context, SydalioHelper.getString(context, R.string.add_another_user_max));
                    }
                }
            });
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.setUsers(usersList);
    }

    @Override
    public void show() {

        // Filling the list before super.show means the dialog appears with the current users.
        showUsers(userList);
        super.show();
    }


    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Only stores the list; it is rendered on the next show call.
     */
    public void setUsers(List<UserInfoModel> users) {
        this.userList = users;

    }

    /**
     * Setting a title also makes the header group visible.
     */
    public void setTitle(String title) {
        binding.tvHead.setText(title);
        binding.vgHead.setVisibility(View.VISIBLE);
    }
}
