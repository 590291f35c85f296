/*
 * Holds typed references to the views of the child layout, a ConstraintLayout root with three
 * TextViews for age, name and nickname. Both inflate methods build the tree from
 * R.layout.layout_child and pass its root to bind. bind finds each required view by id and creates
 * the binding, and it can also be called directly on a tree inflated elsewhere.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView childAge;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childNickname;

  private LayoutChildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView childAge,
      @NonNull TextView childName, @NonNull TextView childNickname) {
    this.rootView = rootView;
    this.childAge = childAge;
    this.childName = childName;
    this.childNickname = childNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take the root's layout params from it, while attachToRoot
    // stays false so that attaching happens only in the next step. With attachToParent true, a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildBinding bind(@NonNull View rootView) {
    int id;
    // Before each break, id is set to the lookup that failed, so the message after the block names
    // the first missing view. If child_age is found but child_name is not, child_name is reported
    // and child_nickname is never searched.
    missingId: {
      id = R.id.child_age;
      TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      id = R.id.child_nickname;
      TextView childNickname = ViewBindings.findChildViewById(rootView, id);
      if (childNickname == null) {
        break missingId;
      }

      return new LayoutChildBinding((ConstraintLayout) rootView, childAge, childName,
          childNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
