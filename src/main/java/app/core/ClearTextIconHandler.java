/*
 * Handles the clear-text end icon of a text field, which is visible only while the edit text or
 * the icon has focus and the text is non-empty. The icon animates in with a scale-and-fade set and
 * out with a plain fade. The constructor resolves durations and interpolators from theme motion
 * attributes, and initAnimators must run before setEndIconActivated because that method drives
 * both animators. One focus listener is returned for both the edit text and the icon.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.webapp.pivoxora.tced.R;

public final class ClearTextIconHandler extends EndIconHandler {

  private static final float ANIMATION_SCALE_FROM_VALUE = 0.8f;

  public final IconClickListener endIconClickListener = new IconClickListener(0, this);
  public final IconFocusListener endIconFocusListener = new IconFocusListener(this);
  public EditText editText;
  public final TimeInterpolator linearInterpolator;
  public final TimeInterpolator emphasizedInterpolator;
  public final int showDuration;
  public final int hideDuration;
  public ValueAnimator hideAnimator;
  public AnimatorSet showAnimatorSet;

  public ClearTextIconHandler(com.google.android.material.textfield.EndCompoundLayout endLayout) {
    super(endLayout);
    // Both durations read motionDurationShort3, falling back to 100 ms for showing and 150 ms for
    // hiding when the theme does not set it.
    showDuration = MotionAttributes.resolveDuration(endLayout.getContext(), R.attr.motionDurationShort3, 100);
    hideDuration = MotionAttributes.resolveDuration(endLayout.getContext(), R.attr.motionDurationShort3, 150);
    linearInterpolator = MotionAttributes.resolveInterpolator(
        endLayout.getContext(), R.attr.motionEasingLinearInterpolator, DefaultInterpolators.LINEAR);
    emphasizedInterpolator = MotionAttributes.resolveInterpolator(
        endLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, DefaultInterpolators.EMPHASIZED);
  }

  @Override
  public final void setUp() {
    // A suffix text takes over the icon state; only animate when there is none.
    if (hostLayout.suffixText != null) {
      return;
    }
    setEndIconActivated(isEditTextFocusedAndNonEmpty());
  }

  @Override
  public final int getIconContentDescriptionResId() {
    return R.string.clear_text_end_icon_content_description;
  }

  @Override
  public final int getIconDrawableResId() {
    return R.drawable.mtrl_ic_cancel;
  }

  @Override
  public final View.OnFocusChangeListener getEditTextFocusListener() {
    return endIconFocusListener;
  }

  @Override
  public final View.OnClickListener getIconClickListener() {
    return endIconClickListener;
  }

  @Override
  public final View.OnFocusChangeListener getIconFocusListener() {
    return endIconFocusListener;
  }

  @Override
  public final void onEditTextAttached(EditText editText) {
    this.editText = editText;
    endLayout.setEndIconVisible(isEditTextFocusedAndNonEmpty());
  }

  @Override
  public final void onSuffixVisibilityChanged(boolean isEndIconChecked) {
    // This is the opposite check from setUp, so the suffix path only acts when a suffix text
    // exists.
    if (hostLayout.suffixText == null) {
      return;
    }
    setEndIconActivated(isEndIconChecked);
  }

  @Override
  public final void initAnimators() {
    // The scale-up uses the hide duration and the emphasized curve, while the fade-in uses the
    // show duration, so with the defaults the fade finishes at 100 ms and the scale at 150 ms.
    ValueAnimator animatorScale = ValueAnimator.ofFloat(ANIMATION_SCALE_FROM_VALUE, 1f);
    animatorScale.setInterpolator(emphasizedInterpolator);
    animatorScale.setDuration(hideDuration);
    animatorScale.addUpdateListener(new ScaleUpdateListener(0, this));

    ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0f, 1f);
    animatorAlpha.setInterpolator(linearInterpolator);
    animatorAlpha.setDuration(showDuration);
    animatorAlpha.addUpdateListener(new AlphaUpdateListener(this));

    showAnimatorSet = new AnimatorSet();
    showAnimatorSet.playTogether(animatorScale, animatorAlpha);
    showAnimatorSet.addListener(new ShowAnimatorListener(0, this));

    // Hiding only fades alpha from 1 to 0, and it reuses the show duration rather than the hide
    // one.
    hideAnimator = ValueAnimator.ofFloat(1f, 0f);
    hideAnimator.setInterpolator(linearInterpolator);
    hideAnimator.setDuration(showDuration);
    hideAnimator.addUpdateListener(new AlphaUpdateListener(this));
    hideAnimator.addListener(
        new ShowAnimatorListener(1, this));
  }

  @Override
  public final void tearDown() {
    if (editText != null) {
      // Teardown is posted to the edit text's message queue instead of running at once.
      editText.post(
          new DelegateRunnable(2, this));
    }
  }

  public final void setEndIconActivated(boolean activated) {
    // This is true when the icon's visibility already matches the request. In that case the
    // animation is started and ended at once, so the icon jumps to its final state with no visible
    // transition.
    boolean endIconAlreadyActivated = hostLayout.isEndIconVisible() == activated;
    // A show request while the show set is running does nothing, so repeated focus or text events
    // don't restart it. A hide request always restarts the fade-out.
    if (activated && !showAnimatorSet.isRunning()) {
      hideAnimator.cancel();
      showAnimatorSet.start();
      if (endIconAlreadyActivated) {
        showAnimatorSet.end();
      }
    } else if (!activated) {
      showAnimatorSet.cancel();
      hideAnimator.start();
      if (endIconAlreadyActivated) {
        hideAnimator.end();
      }
    }
  }

  public final boolean isEditTextFocusedAndNonEmpty() {
    // Focus on the icon counts as well, so the icon stays up when focus moves from the text onto
    // it.
    return editText != null
        && (editText.hasFocus() || endIconView.hasFocus())
        && editText.getText().length() > 0;
  }
}
