/*
 * Gives typed access to the views of the fragment_reset_password layout. The inflate overloads
 * inflate that layout and pass the root to bind. bind looks up twelve child views by ID, uses the
 * root itself as a thirteenth public field, and builds the binding through the private
 * constructor. A missing view makes bind throw a NullPointerException naming the first absent ID,
 * so a returned binding has no null fields. The root must be a ScrollView, and here that cast
 * happens partway through the lookups.
 */
package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
    /**
     * Refers to the same view passed to bind as resetPasswordRootLayout, so getRoot and that field
     * return one object.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextInputLayout ResetFieldLayout;

    @NonNull
    public final TextView backToLoginLink;

    @NonNull
    public final TextView emailMessage;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final MaterialButton passwordUpdateButton;

    @NonNull
    public final TextInputEditText resetPasswordEmailField;

    @NonNull
    public final LinearLayout resetPasswordPageLayout;

    /**
     * Not looked up by ID: bind fills it with the root view itself.
     */
    @NonNull
    public final ScrollView resetPasswordRootLayout;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final ConstraintLayout updatePasswordShadowConstraints;

    @NonNull
    public final TextView zendeskHelpButton;

    /**
     * Private: only bind calls it, after every looked-up argument has been checked for null.
     */
    private FragmentResetPasswordBinding(@NonNull ScrollView rootView,
            @NonNull TextInputLayout ResetFieldLayout, @NonNull TextView backToLoginLink,
            @NonNull TextView emailMessage, @NonNull ImageView imageView5,
            @NonNull MaterialButton passwordUpdateButton,
            @NonNull TextInputEditText resetPasswordEmailField,
            @NonNull LinearLayout resetPasswordPageLayout,
            @NonNull ScrollView resetPasswordRootLayout, @NonNull TextView textView14,
            @NonNull TextView textView2, @NonNull TextView textView9,
            @NonNull ConstraintLayout updatePasswordShadowConstraints,
            @NonNull TextView zendeskHelpButton) {
        this.rootView = rootView;
        this.ResetFieldLayout = ResetFieldLayout;
        this.backToLoginLink = backToLoginLink;
        this.emailMessage = emailMessage;
        this.imageView5 = imageView5;
        this.passwordUpdateButton = passwordUpdateButton;
        this.resetPasswordEmailField = resetPasswordEmailField;
        this.resetPasswordPageLayout = resetPasswordPageLayout;
        this.resetPasswordRootLayout = resetPasswordRootLayout;
        this.textView14 = textView14;
        this.textView2 = textView2;
        this.textView9 = textView9;
        this.updatePasswordShadowConstraints = updatePasswordShadowConstraints;
        this.zendeskHelpButton = zendeskHelpButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflate call so that the layout's own root, not parent, is
        // returned and passed to bind. parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            // If bind then throws, the root stays added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is updated before each lookup, so after a break it names the lookup that failed.
            id = R.id.ResetFieldLayout;
            // A null result means no view with this ID exists under rootView. A view of another
            // class instead fails with ClassCastException on assignment.
            TextInputLayout ResetFieldLayout = ViewBindings.findChildViewById(rootView, id);
            if (ResetFieldLayout == null) {
                break missingId;
            }

            // The resource name back_to_login_link differs in form from the field name, and error
            // messages show the resource name.
            id = R.id.back_to_login_link;
            TextView backToLoginLink = ViewBindings.findChildViewById(rootView, id);
            if (backToLoginLink == null) {
                break missingId;
            }

            id = R.id.emailMessage;
            TextView emailMessage = ViewBindings.findChildViewById(rootView, id);
            if (emailMessage == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.passwordUpdateButton;
            MaterialButton passwordUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (passwordUpdateButton == null) {
                break missingId;
            }

            id = R.id.resetPasswordEmailField;
            TextInputEditText resetPasswordEmailField = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordEmailField == null) {
                break missingId;
            }

            id = R.id.resetPasswordPageLayout;
            LinearLayout resetPasswordPageLayout = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordPageLayout == null) {
                break missingId;
            }

            // The root is cast here, between lookups. If the first seven views are found, a root
            // that is not a ScrollView throws ClassCastException before the remaining five are
            // checked. A view missing among those first seven is reported as a
            // NullPointerException first.
            ScrollView resetPasswordRootLayout = (ScrollView) rootView;

            id = R.id.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.updatePasswordShadowConstraints;
            ConstraintLayout updatePasswordShadowConstraints = ViewBindings.findChildViewById(rootView, id);
            if (updatePasswordShadowConstraints == null) {
                break missingId;
            }

            id = R.id.zendeskHelpButton;
            TextView zendeskHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (zendeskHelpButton == null) {
                break missingId;
            }

            // The root is cast to ScrollView a second time for the private rootView field.
            return new FragmentResetPasswordBinding((ScrollView) rootView, ResetFieldLayout,
                    backToLoginLink, emailMessage, imageView5, passwordUpdateButton,
                    resetPasswordEmailField, resetPasswordPageLayout, resetPasswordRootLayout,
                    textView14, textView2, textView9, updatePasswordShadowConstraints,
                    zendeskHelpButton);
        }
        // This point is reached only through a break. Example message: "Missing required view with
        // ID: com.tordezo:id/textView9". Only the first missing view in lookup order is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName builds the package:type/entry text from the numeric id. The failure is
        // thrown, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
