/*
 * Second step of the add-user flow. It shows a prompt naming the user held by the AppUserHelper
 * singleton and lets the birthday be picked through a DateSelectBox. The title's right button
 * writes the trimmed field text into that shared user info, then navigates to the gender screen.
 * That button starts disabled, and a text watcher enables it only while the birthday field holds
 * non-blank text, so confirming a date in the picker is what unlocks it.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentUserBirthdayBinding;
import cn.pritenix.base.BaseVBFragment;
import cn.pritenix.common.widget.DateSelectBox;

import app.localize.LocalizedStrings;

import java.util.Objects;

public class UserBirthdayFragment extends BaseVBFragment<FragmentUserBirthdayBinding> {

    /**
     * A shared singleton whose user info collects each step's answer across the fragments.
     */
    private AppUserHelper userHolder;
    private NavController navController;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_birthday;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        userHolder = AppUserHelper.getInstance();
        binding.ctvTitle.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().onBackPressed();
            }
        });
        binding.ctvTitle.setBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userHolder.getUserInfo().setBirthday(binding.etBirth.getText().toString().trim());
                // Navigation runs only from this destination, so a quick second tap that arrives
                // after the first has moved on does not resolve the action against the gender
                // screen.
                if (navController.getCurrentDestination() != null &&
                        navController.getCurrentDestination().getId() == R.id.navigation_user_birthday) {
                    navController.navigate(R.id.action_navigation_user_birthday_to_navigation_user_gender);
                }

            }
        });
        binding.ctvTitle.setBtnRightEnable(false);
        binding.tvTitle1.setText(
                LocalizedStrings.formatString(
                        context,
                        R.string.when_is_user_s_birthday,
                        userHolder.getUserInfo().getName()
                )
        );
        binding.etBirth.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only text, such as two spaces, trims to empty and leaves the right
                // button disabled.
                Editable text = binding.etBirth.getText();
                Objects.requireNonNull(text);
                String email = text.toString().trim();
                binding.ctvTitle.setBtnRightEnable(!TextUtils.isEmpty(email));
            }
        });
        binding.etBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    @Override
    protected FragmentUserBirthdayBinding createBinding(@NonNull View rootView) {
        return FragmentUserBirthdayBinding.bind(rootView);
    }

    private DateSelectBox dateSelectBox;

    private void showDatePicker() {
        // The picker is created on the first tap and reused afterwards; its confirm callback
        // writes the chosen date into the field, which fires the text watcher above.
        if (dateSelectBox == null) {
            dateSelectBox = new DateSelectBox(requireActivity(), new DateSelectBox.DateConfirmListener() {
                @Override
                public void onConfirm(String time) {
                    binding.etBirth.setText(time);
                }
            });
        }
        // Preloads the picker with the current field text, so a reopened picker starts from the
        // last confirmed date.
        dateSelectBox.setDate(binding.etBirth.getText().toString().trim());
        dateSelectBox.show();
    }
}
