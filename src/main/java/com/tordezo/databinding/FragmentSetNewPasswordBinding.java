/*
 * Gives typed access to the views of the fragment_set_new_password layout: three password inputs,
 * each as a TextInputEditText with its TextInputLayout, plus two buttons and a LinearLayout. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the nine views by
 * ID and passes them, with the root, to the private constructor. A missing view makes bind throw a
 * NullPointerException instead of returning, so a returned binding has every field set. The root
 * must be a ScrollView, cast only after all nine lookups succeed.
 */
package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.R;

public final class FragmentSetNewPasswordBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * backToLogin is declared as a MaterialButton. The lookup in bind fails with
     * ClassCastException if the layout puts another view class under back_to_login.
     */
    @NonNull
    public final MaterialButton backToLogin;

    /**
     * Each input is bound twice: read text from the Field, and set Material hint or error text on
     * the matching Layout.
     */
    @NonNull
    public final TextInputEditText confirmPasswordField;

    @NonNull
    public final TextInputLayout confirmPasswordLayout;

    @NonNull
    public final TextInputEditText newPasswordField;

    @NonNull
    public final TextInputLayout newPasswordLayout;

    @NonNull
    public final MaterialButton passwordResetButton;

    @NonNull
    public final LinearLayout setPasswordPageLayout;

    @NonNull
    public final TextInputEditText temporaryPasswordField;

    @NonNull
    public final TextInputLayout temporaryPasswordLayout;

    /**
     * Private, so that bind, which checks each view for null first, is the only way to create a
     * binding.
     */
    private FragmentSetNewPasswordBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton backToLogin,
            @NonNull TextInputEditText confirmPasswordField,
            @NonNull TextInputLayout confirmPasswordLayout,
            @NonNull TextInputEditText newPasswordField,
            @NonNull TextInputLayout newPasswordLayout,
            @NonNull MaterialButton passwordResetButton,
            @NonNull LinearLayout setPasswordPageLayout,
            @NonNull TextInputEditText temporaryPasswordField,
            @NonNull TextInputLayout temporaryPasswordLayout) {
        this.rootView = rootView;
        this.backToLogin = backToLogin;
        this.confirmPasswordField = confirmPasswordField;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.newPasswordField = newPasswordField;
        this.newPasswordLayout = newPasswordLayout;
        this.passwordResetButton = passwordResetButton;
        this.setPasswordPageLayout = setPasswordPageLayout;
        this.temporaryPasswordField = temporaryPasswordField;
        this.temporaryPasswordLayout = temporaryPasswordLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as this layout's root for bind. A non-null parent
        // still gives the root its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_set_new_password, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so a failed bind leaves it attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetNewPasswordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Setting id first means a break leaves it naming the ID that failed. Most lookups
            // here use snake_case resource names that differ from the field names.
            id = R.id.back_to_login;
            MaterialButton backToLogin = ViewBindings.findChildViewById(rootView, id);
            if (backToLogin == null) {
                break missingId;
            }

            id = R.id.confirm_password_field;
            TextInputEditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordField == null) {
                break missingId;
            }

            id = R.id.confirm_password_layout;
            TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordLayout == null) {
                break missingId;
            }

            id = R.id.new_password_field;
            TextInputEditText newPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordField == null) {
                break missingId;
            }

            id = R.id.new_password_layout;
            TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordLayout == null) {
                break missingId;
            }

            id = R.id.password_reset_button;
            MaterialButton passwordResetButton = ViewBindings.findChildViewById(rootView, id);
            if (passwordResetButton == null) {
                break missingId;
            }

            // This one ID is camelCase, matching the field name.
            id = R.id.setPasswordPageLayout;
            LinearLayout setPasswordPageLayout = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordPageLayout == null) {
                break missingId;
            }

            id = R.id.temporary_password_field;
            TextInputEditText temporaryPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (temporaryPasswordField == null) {
                break missingId;
            }

            id = R.id.temporary_password_layout;
            TextInputLayout temporaryPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (temporaryPasswordLayout == null) {
                break missingId;
            }

            // The root cast comes last. A non-ScrollView root with all nine views present throws
            // ClassCastException here.
            return new FragmentSetNewPasswordBinding((ScrollView) rootView, backToLogin,
                    confirmPasswordField, confirmPasswordLayout, newPasswordField, newPasswordLayout,
                    passwordResetButton, setPasswordPageLayout, temporaryPasswordField,
                    temporaryPasswordLayout);
        }
        // This point is reached only through a break, and it names just the first missing ID.
        // Example: "Missing required view with ID: com.tordezo:id/new_password_field".
        String missingId = rootView.getResources().getResourceName(id);
        // The numeric id is turned into its resource name so the message identifies the view. The
        // result is thrown, not returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
