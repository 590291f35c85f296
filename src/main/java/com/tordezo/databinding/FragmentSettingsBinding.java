/*
 * Gives typed access to the views of the fragment_settings layout, whose root is a
 * NestedScrollView. The inflate overloads inflate that layout and hand its root to bind. bind
 * looks up ten child views by ID in a fixed order and passes them to the private constructor. The
 * first lookup that finds nothing ends bind with a NullPointerException naming that ID, so a
 * returned binding has every field set. The cast of the root to NestedScrollView happens only
 * after all ten lookups succeed.
 */
package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot as a NestedScrollView, which narrows the View type of
     * ViewBinding.getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The two SwitchCompat fields match by name the setting_..._notification_linear_layout
     * LinearLayouts. The code keeps them as separate fields with no link between them.
     */
    @NonNull
    public final SwitchCompat badgeNotificationSwitch;

    @NonNull
    public final TextView lastLineSeparator;

    @NonNull
    public final SwitchCompat rewardNotificationSwitch;

    @NonNull
    public final TextView settingApiInUse;

    @NonNull
    public final LinearLayout settingBadgeNotificationLinearLayout;

    /**
     * Despite its name, this field is a FrameLayout. Its type must match the view class in the
     * layout, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout settingChangePasswordLinearLayout;

    @NonNull
    public final CheckBox settingCheckbox;

    @NonNull
    public final LinearLayout settingDeveloperOptionLinearLayout;

    @NonNull
    public final LinearLayout settingDeviceAppLinearLayout;

    @NonNull
    public final LinearLayout settingRewardNotificationLinearLayout;

    /**
     * Only bind calls this private constructor, after checking every view for null.
     */
    private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
            @NonNull SwitchCompat badgeNotificationSwitch,
            @NonNull TextView lastLineSeparator,
            @NonNull SwitchCompat rewardNotificationSwitch,
            @NonNull TextView settingApiInUse,
            @NonNull LinearLayout settingBadgeNotificationLinearLayout,
            @NonNull FrameLayout settingChangePasswordLinearLayout,
            @NonNull CheckBox settingCheckbox,
            @NonNull LinearLayout settingDeveloperOptionLinearLayout,
            @NonNull LinearLayout settingDeviceAppLinearLayout,
            @NonNull LinearLayout settingRewardNotificationLinearLayout) {
        this.rootView = rootView;
        this.badgeNotificationSwitch = badgeNotificationSwitch;
        this.lastLineSeparator = lastLineSeparator;
        this.rewardNotificationSwitch = rewardNotificationSwitch;
        this.settingApiInUse = settingApiInUse;
        this.settingBadgeNotificationLinearLayout = settingBadgeNotificationLinearLayout;
        this.settingChangePasswordLinearLayout = settingChangePasswordLinearLayout;
        this.settingCheckbox = settingCheckbox;
        this.settingDeveloperOptionLinearLayout = settingDeveloperOptionLinearLayout;
        this.settingDeviceAppLinearLayout = settingDeviceAppLinearLayout;
        this.settingRewardNotificationLinearLayout = settingRewardNotificationLinearLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false; otherwise parent.addView throws
     * a NullPointerException.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching separately keeps the returned view as the NestedScrollView root that bind
        // expects, while parent still provides its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root already added to parent stays attached.
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id changes before each lookup, so a break leaves it holding the ID that returned
            // null. The lookups stop at the first such ID.
            id = R.id.badge_notification_switch;
            // A null here means no view with this ID is under rootView. A view of another class
            // instead throws ClassCastException when assigned to the declared type.
            SwitchCompat badgeNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (badgeNotificationSwitch == null) {
                break missingId;
            }

            id = R.id.last_line_separator;
            TextView lastLineSeparator = ViewBindings.findChildViewById(rootView, id);
            if (lastLineSeparator == null) {
                break missingId;
            }

            id = R.id.reward_notification_switch;
            SwitchCompat rewardNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rewardNotificationSwitch == null) {
                break missingId;
            }

            id = R.id.setting_api_in_use;
            TextView settingApiInUse = ViewBindings.findChildViewById(rootView, id);
            if (settingApiInUse == null) {
                break missingId;
            }

            id = R.id.setting_badge_notification_linear_layout;
            LinearLayout settingBadgeNotificationLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingBadgeNotificationLinearLayout == null) {
                break missingId;
            }

            id = R.id.setting_change_password_linear_layout;
            FrameLayout settingChangePasswordLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingChangePasswordLinearLayout == null) {
                break missingId;
            }

            id = R.id.setting_checkbox;
            CheckBox settingCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (settingCheckbox == null) {
                break missingId;
            }

            id = R.id.setting_developer_option_linear_layout;
            LinearLayout settingDeveloperOptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingDeveloperOptionLinearLayout == null) {
                break missingId;
            }

            id = R.id.setting_device_app_linear_layout;
            LinearLayout settingDeviceAppLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingDeviceAppLinearLayout == null) {
                break missingId;
            }

            id = R.id.setting_reward_notification_linear_layout;
            LinearLayout settingRewardNotificationLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingRewardNotificationLinearLayout == null) {
                break missingId;
            }

            // The NestedScrollView cast comes last, so a wrong root type shows up only after all
            // ten views are found.
            return new FragmentSettingsBinding((NestedScrollView) rootView, badgeNotificationSwitch,
                    lastLineSeparator, rewardNotificationSwitch, settingApiInUse,
                    settingBadgeNotificationLinearLayout, settingChangePasswordLinearLayout,
                    settingCheckbox, settingDeveloperOptionLinearLayout, settingDeviceAppLinearLayout,
                    settingRewardNotificationLinearLayout);
        }
        // This point is reached only through a break. Example message: "Missing required view with
        // ID: com.tordezo:id/setting_checkbox". Later missing views are not listed.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry name used in the message. bind throws
        // rather than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
