/*
 * Gives typed access to the views of the fragment_register_new_user layout. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up fifteen child views by
 * ID in a fixed order and hands them to the private constructor. bind can also be called directly
 * on a tree that was inflated elsewhere. If any lookup finds nothing, bind throws a
 * NullPointerException naming that ID, so a returned binding never holds a null field. The root
 * must be a ScrollView, and that cast is checked only after every lookup succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.R;

public final class FragmentRegisterNewUserBinding implements ViewBinding {
    /**
     * The layout's top view is kept private and handed out through getRoot, whose ScrollView
     * return type narrows the View declared by ViewBinding.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each input is bound twice: once as its TextInputEditText (the Field) and once as the
     * matching TextInputLayout (the Layout). Read entered text from the Field, and set Material
     * hint or error text on the Layout.
     */
    @NonNull
    public final TextInputEditText activationKeyField;

    @NonNull
    public final TextInputLayout activationKeyLayout;

    @NonNull
    public final TextInputEditText emailField;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView getActivationKeyLink;

    @NonNull
    public final ImageView imageView;

    /**
     * Like every public field here, this is set once in the constructor. If the view tree is
     * rebuilt, make a new binding, because these references still point at the old views.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final TextInputEditText passwordConfirmationField;

    @NonNull
    public final TextInputLayout passwordConfirmationLayout;

    @NonNull
    public final TextInputEditText passwordField;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView signInTextView;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView termsAndConditionsTextView;

    @NonNull
    public final TextView textView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null. The constructor itself stores the references without checking them.
     */
    private FragmentRegisterNewUserBinding(@NonNull ScrollView rootView,
            @NonNull TextInputEditText activationKeyField,
            @NonNull TextInputLayout activationKeyLayout, @NonNull TextInputEditText emailField,
            @NonNull TextInputLayout emailLayout, @NonNull TextView getActivationKeyLink,
            @NonNull ImageView imageView, @NonNull LinearLayout mainLayout,
            @NonNull TextInputEditText passwordConfirmationField,
            @NonNull TextInputLayout passwordConfirmationLayout,
            @NonNull TextInputEditText passwordField, @NonNull TextInputLayout passwordLayout,
            @NonNull TextView signInTextView, @NonNull MaterialButton submitButton,
            @NonNull TextView termsAndConditionsTextView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.activationKeyField = activationKeyField;
        this.activationKeyLayout = activationKeyLayout;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.getActivationKeyLink = getActivationKeyLink;
        this.imageView = imageView;
        this.mainLayout = mainLayout;
        this.passwordConfirmationField = passwordConfirmationField;
        this.passwordConfirmationLayout = passwordConfirmationLayout;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.signInTextView = signInTextView;
        this.submitButton = submitButton;
        this.termsAndConditionsTextView = termsAndConditionsTextView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. With a null parent the inflater builds no
     * LayoutParams from the root's layout_ attributes, and the caller must attach the returned
     * root itself.
     */
    @NonNull
    public static FragmentRegisterNewUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. A null parent with true reaches
     * parent.addView and throws a NullPointerException.
     */
    @NonNull
    public static FragmentRegisterNewUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches separately below. That way the inflater still
        // uses parent to build the root's LayoutParams but returns the layout's own root. Passing
        // true would return parent instead, and bind would not receive this layout's ScrollView.
        View root = inflater.inflate(R.layout.fragment_register_new_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before bind runs, so if a view is missing and bind throws,
        // the root stays attached.
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterNewUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is set before every lookup, so after a break it holds exactly the ID whose lookup
            // returned null.
            id = R.id.activationKeyField;
            // findChildViewById returns null when no view with this ID is found under rootView. A
            // view of another class instead throws ClassCastException when it is assigned to the
            // declared type.
            TextInputEditText activationKeyField = ViewBindings.findChildViewById(rootView, id);
            if (activationKeyField == null) {
                break missingId;
            }

            id = R.id.activationKeyLayout;
            TextInputLayout activationKeyLayout = ViewBindings.findChildViewById(rootView, id);
            if (activationKeyLayout == null) {
                break missingId;
            }

            id = R.id.emailField;
            TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            // This resource ID name has a different form from the field name. An error message
            // shows the resource name, not getActivationKeyLink.
            id = R.id.getActivationKey_link;
            TextView getActivationKeyLink = ViewBindings.findChildViewById(rootView, id);
            if (getActivationKeyLink == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.passwordConfirmationField;
            TextInputEditText passwordConfirmationField = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmationField == null) {
                break missingId;
            }

            id = R.id.passwordConfirmationLayout;
            TextInputLayout passwordConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmationLayout == null) {
                break missingId;
            }

            id = R.id.passwordField;
            TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.signInTextView;
            TextView signInTextView = ViewBindings.findChildViewById(rootView, id);
            if (signInTextView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.termsAndConditionsTextView;
            TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsTextView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The ScrollView cast is the last step, so a wrong root type is reported only when all
            // fifteen views were found.
            return new FragmentRegisterNewUserBinding((ScrollView) rootView, activationKeyField,
                    activationKeyLayout, emailField, emailLayout, getActivationKeyLink, imageView,
                    mainLayout, passwordConfirmationField, passwordConfirmationLayout, passwordField,
                    passwordLayout, signInTextView, submitButton, termsAndConditionsTextView,
                    textView);
        }
        // This point is reached only through a break. Example message: "Missing required view with
        // ID: com.tordezo:id/emailField". Only the first missing ID in lookup order is named,
        // even when later ones are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // Callers get this exception, never a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
