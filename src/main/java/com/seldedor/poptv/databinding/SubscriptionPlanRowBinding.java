/*
 * Binds the views of the subscription_plan_row layout. inflate builds the tree, then bind fetches
 * the required children by id. It either returns a binding holding them or throws with the name of
 * the first missing id. The FrameLayout root doubles as playSubscription, so getRoot and that
 * field return the same view.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SubscriptionPlanRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView planImage;

  @NonNull
  public final FrameLayout playSubscription;

  @NonNull
  public final ImageView status;

  @NonNull
  public final FrameLayout viewSubscription;

  private SubscriptionPlanRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView planImage,
      @NonNull FrameLayout playSubscription, @NonNull ImageView status,
      @NonNull FrameLayout viewSubscription) {
    this.rootView = rootView;
    this.planImage = planImage;
    this.playSubscription = playSubscription;
    this.status = status;
    this.viewSubscription = viewSubscription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlanRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionPlanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so parent, when given, only shapes the root's
    // layout parameters. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.subscription_plan_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPlanRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.plan_image;
      ImageView planImage = ViewBindings.findChildViewById(rootView, id);
      if (planImage == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so playSubscription comes from
      // a cast of rootView rather than a lookup and can never be missing.
      FrameLayout playSubscription = (FrameLayout) rootView;

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view_subscription;
      FrameLayout viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      return new SubscriptionPlanRowBinding((FrameLayout) rootView, planImage, playSubscription,
          status, viewSubscription);
    }
    // Reached only through a break. For example, a missing status view leaves id at R.id.status,
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
