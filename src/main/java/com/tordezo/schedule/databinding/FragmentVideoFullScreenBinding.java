/*
 * Binds the fragment_video_full_screen layout: a LinearLayout root holding one required ExoPlayer
 * PlayerView. bind finds that view by id and builds the object, or throws naming the missing id.
 * No player is created or attached to the view in this class.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.tordezo.schedule.R;

public final class FragmentVideoFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerView videoFullScreen;

  private FragmentVideoFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerView videoFullScreen) {
    this.rootView = rootView;
    this.videoFullScreen = videoFullScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the LinearLayout root, and a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_video_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFullScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the id reported on failure can only be videoFullScreen.
    missingId: {
      id = R.id.videoFullScreen;
      PlayerView videoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoFullScreen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentVideoFullScreenBinding((LinearLayout) rootView, videoFullScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
