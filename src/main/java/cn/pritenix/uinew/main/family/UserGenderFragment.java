/*
 * Third step of the add-user flow. Three option views act as a single-choice group, with the
 * choice stored as each view's activated state. The title's right button turns that state into a
 * gender string, saves it into the AppUserHelper user info and navigates to the height screen. The
 * heading is formatted with the user name collected in an earlier step.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentUserGenderBinding;
import cn.pritenix.base.BaseVBFragment;

import app.localize.LocalizedStrings;

public class UserGenderFragment extends BaseVBFragment<FragmentUserGenderBinding> {
    private final String logTag = "UserGenderFragment";
    private AppUserHelper userHolder;
    private NavController navController;

    /**
     * A public no-argument constructor, which the framework needs to recreate the fragment after a
     * configuration change or process restart.
     */
    public UserGenderFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_gender;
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
                String gender;
                // Checked in the order male, then female; with no option activated, as on first
                // display, the value saved is "unknown".
                if (binding.ivMale.isActivated()) {
                    gender = "male";
                } else if (binding.ivFemale.isActivated()) {
                    gender = "female";
                } else {
                    gender = "unknown";
                }
                userHolder.getUserInfo().setGender(gender);
                // As in the other steps, navigation happens only while this screen is current, so
                // a repeated tap after the move is ignored.
                if (navController.getCurrentDestination() != null &&
                        navController.getCurrentDestination().getId() == R.id.navigation_user_gender) {
                    navController.navigate(R.id.action_navigation_user_gender_to_navigation_user_height);
                }
            }
        });
        binding.tvTitle1.setText(
                LocalizedStrings.formatString(
                        context,
                        R.string.when_is_user_s_gender,
                        userHolder.getUserInfo().getName()
                )
        );
        // The male choice listens on its container vgMale, while the female and no-gender choices
        // listen on their icons.
        binding.vgMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });
        binding.ivFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });
        binding.ivNoGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnknown();
            }
        });
    }

    /**
     * Each select method activates exactly one of the three icons and clears the other two, so the
     * right button reads at most one active choice.
     */
    private void selectMale() {
        binding.ivMale.setActivated(true);
        binding.ivFemale.setActivated(false);
        binding.ivNoGender.setActivated(false);
    }

    private void selectFemale() {
        binding.ivMale.setActivated(false);
        binding.ivFemale.setActivated(true);
        binding.ivNoGender.setActivated(false);
    }

    private void selectUnknown() {
        binding.ivMale.setActivated(false);
        binding.ivFemale.setActivated(false);
        binding.ivNoGender.setActivated(true);
    }

    @Override
    protected FragmentUserGenderBinding createBinding(@NonNull View rootView) {
        return FragmentUserGenderBinding.bind(rootView);
    }
}
