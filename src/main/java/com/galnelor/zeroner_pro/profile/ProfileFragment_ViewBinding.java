/*
 * Connects a ProfileFragment to the views of its inflated layout. The constructor looks up sixteen
 * views by id, casts each to its field's type and stores it on the fragment. Eleven of them also
 * get click listeners that call back into the fragment. It keeps its own reference to each
 * clickable view so that unbind, called once when the views are done with, can detach those
 * listeners and null every field it set. Clicks on ten views reach onClick(View); a click on
 * guideLayout reaches the no-argument onClick().
 */
package com.galnelor.zeroner_pro.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.view.MyTextView;
import com.galnelor.zeroner_pro.view.NewSelectinfoView;
import com.galnelor.zeroner_pro.view.RoundImageView;
import com.galnelor.zeroner_pro.widgets.ShSwitchView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how a second unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * The eleven *View fields hold the clickable views apart from the fragment's own fields, because
   * unbind nulls the fragment's fields before it removes the listeners.
   */
  private View personPhotoView;

  private View profileNameView;

  private View imageToUserCenterView;

  private View myExitBtnView;

  private View toGoalSetting2View;

  private View profileFaqViewView;

  private View profileSettingViewView;

  private View profileFeedbackViewView;

  private View checkTextView;

  private View toGoalSetting1View;

  private View guideLayoutView;

  /**
   * Meant to run on the main thread; source is the layout root under which all sixteen ids are
   * searched.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when no view with this id exists under source,
    // and uses the quoted text to name the field and method in its message.
    view = Utils.findRequiredView(source, R.id.person_photo_my, "field 'personPhoto' and method 'onClick'");
    // castView throws IllegalStateException if the view found is not a RoundImageView, so the
    // layout and the field type must agree.
    target.personPhoto = Utils.castView(view, R.id.person_photo_my, "field 'personPhoto'", RoundImageView.class);
    personPhotoView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted after the
    // previous click has run. That flag is shared by every such listener, so two quick taps on
    // different views here fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which is what lets the one onClick(View) method serve all
        // ten of these views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_name, "field 'profileName' and method 'onClick'");
    target.profileName = Utils.castView(view, R.id.profile_name, "field 'profileName'", TextView.class);
    profileNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_user_center, "field 'imageToUserCenter' and method 'onClick'");
    target.imageToUserCenter = Utils.castView(view, R.id.image_to_user_center, "field 'imageToUserCenter'", ImageView.class);
    imageToUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three, like checkSwitchView and unitWeightText below, are only assigned;
    // findRequiredViewAsType does lookup and cast in one call and fails the same way on a missing
    // id or wrong type.
    target.profileTopLayout = Utils.findRequiredViewAsType(source, R.id.profile_top_layout, "field 'profileTopLayout'", LinearLayout.class);
    target.weightGoal = Utils.findRequiredViewAsType(source, R.id.weight_goal, "field 'weightGoal'", MyTextView.class);
    target.stepsGoal = Utils.findRequiredViewAsType(source, R.id.steps_goal, "field 'stepsGoal'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.to_goal_setting_2, "field 'toGoalSetting2' and method 'onClick'");
    target.toGoalSetting2 = Utils.castView(view, R.id.to_goal_setting_2, "field 'toGoalSetting2'", LinearLayout.class);
    toGoalSetting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_faq_view, "field 'profileFaqView' and method 'onClick'");
    target.profileFaqView = Utils.castView(view, R.id.profile_faq_view, "field 'profileFaqView'", NewSelectinfoView.class);
    profileFaqViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_feedback_view, "field 'profileFeedbackView' and method 'onClick'");
    target.profileFeedbackView = Utils.castView(view, R.id.profile_feedback_view, "field 'profileFeedbackView'", NewSelectinfoView.class);
    profileFeedbackViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_view, "field 'profileSettingView' and method 'onClick'");
    target.profileSettingView = Utils.castView(view, R.id.profile_setting_view, "field 'profileSettingView'", NewSelectinfoView.class);
    profileSettingViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_exit_btn, "field 'myExitBtn' and method 'onClick'");
    target.myExitBtn = Utils.castView(view, R.id.my_exit_btn, "field 'myExitBtn'", Button.class);
    myExitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_goal_setting_1, "field 'toGoalSetting1' and method 'onClick'");
    target.toGoalSetting1 = Utils.castView(view, R.id.to_goal_setting_1, "field 'toGoalSetting1'", LinearLayout.class);
    toGoalSetting1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch gets no listener here; only taps on checkText are forwarded to onClick.
    target.checkSwitchView = Utils.findRequiredViewAsType(source, R.id.check_switch_view, "field 'checkSwitchView'", ShSwitchView.class);
    view = Utils.findRequiredView(source, R.id.check_text, "field 'checkText' and method 'onClick'");
    target.checkText = Utils.castView(view, R.id.check_text, "field 'checkText'", TextView.class);
    checkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_layout, "field 'guideLayout' and method 'onClick'");
    target.guideLayout = Utils.castView(view, R.id.guide_layout, "field 'guideLayout'", LinearLayout.class);
    guideLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the fragment's no-argument onClick, so that handler cannot see which
        // view was tapped.
        target.onClick();
      }
    });
    target.unitWeightText = Utils.findRequiredViewAsType(source, R.id.unit_weight_text, "field 'unitWeightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step fails the binding is already marked
    // as cleared.
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that runs after unbind
    // must not use them.
    target.personPhoto = null;
    target.profileName = null;
    target.imageToUserCenter = null;
    target.profileTopLayout = null;
    target.weightGoal = null;
    target.stepsGoal = null;
    target.toGoalSetting2 = null;
    target.profileFaqView = null;
    target.profileFeedbackView = null;
    target.profileSettingView = null;
    target.myExitBtn = null;
    target.toGoalSetting1 = null;
    target.checkSwitchView = null;
    target.checkText = null;
    target.guideLayout = null;
    target.unitWeightText = null;

    // Each listener holds the fragment through the captured target, so detaching them stops a view
    // that outlives this binding from keeping the fragment alive.
    personPhotoView.setOnClickListener(null);
    personPhotoView = null;
    profileNameView.setOnClickListener(null);
    profileNameView = null;
    imageToUserCenterView.setOnClickListener(null);
    imageToUserCenterView = null;
    myExitBtnView.setOnClickListener(null);
    myExitBtnView = null;
    toGoalSetting2View.setOnClickListener(null);
    toGoalSetting2View = null;
    profileFaqViewView.setOnClickListener(null);
    profileFaqViewView = null;
    profileSettingViewView.setOnClickListener(null);
    profileSettingViewView = null;
    profileFeedbackViewView.setOnClickListener(null);
    profileFeedbackViewView = null;
    checkTextView.setOnClickListener(null);
    checkTextView = null;
    toGoalSetting1View.setOnClickListener(null);
    toGoalSetting1View = null;
    guideLayoutView.setOnClickListener(null);
    guideLayoutView = null;
  }
}
