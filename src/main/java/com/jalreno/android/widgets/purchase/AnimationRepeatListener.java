package com.jalreno.android.widgets.purchase;

import android.animation.Animator;
import android.view.View;

// on each repeat shows the next text part, or stops the animation once the view is hidden
class AnimationRepeatListener implements Animator.AnimatorListener {
	final AnimationTextView animationView;
	
	AnimationRepeatListener(AnimationTextView animationView) {
		this.animationView = animationView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
    	// Tests the parent's visibility, not this view's.
    	if (!animationView.isViewVisible((View)animationView.getParent())) {
    		animationView.stopAnimation();
    		return;
    	}
    	
    	animationView.nextTextPart();
    	animationView.updateLayout();
		
		// change animation range
    	animationView.animator.setFloatValues(animationView.offset, 0);
	}
}
