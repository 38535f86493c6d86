/*
 * Draws one line of text straight onto its own canvas: a ValueAnimator eases a horizontal offset
 * from a per-text maximum down to 0 and back without end, and every frame fades the text by where
 * that offset stands. Attaching posts the start 100 ms later, and detaching cancels that post and
 * stops the animator so a later attach can start again. On each repeat AnimationRepeatListener
 * swaps in the next text part, calls updateLayout and resets the animator range. In fixed mode the
 * text stays centred and only fades.
 */
package com.jalreno.android.widgets.purchase;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnimationTextView extends LinearLayout {
	private Paint textPaint;
	private Rect textBounds;
	private float textX;
	private int red;
	private int green;
	private int blue;
	/**
	 * Package-visible so AnimationRepeatListener can reset its range; it is null whenever no
	 * animation runs, which startAnimation uses as its started check.
	 */
	ValueAnimator animator;
	float offset = 0;
	private float animatedOffset = 0;
	private String[] textParts;
	private int partIndex = 0;
	private String text = "FEATURES";
	private boolean fixedMode;
	/**
	 * Kept as one instance so onDetachedFromWindow removes exactly the callback onAttachedToWindow
	 * posted.
	 */
	private final Runnable pendingStart = () -> startAnimation();
	
	public AnimationTextView(Context context) {
		super(context);
		initFromAttributes(null);
	}

	public AnimationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(attrs);
	}

	public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(attrs);
	}

	@SuppressLint("NewApi")
	public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initFromAttributes(attrs);
	}
	
	private int spToPx(float sp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
	}
	
	private void initFromAttributes(AttributeSet attrs){
		textPaint = new Paint();
		textBounds = new Rect();
		textX = textBounds.width() / 2;
		red = 255;
		green = 150;
		blue = 0;
		
		if (null != attrs) {
			// android:textColor as a color or a color resource. For example, "#FF9600" gives red
			// 255, green 150, blue 0, the same as the defaults above, which stay without it.
			TypedArray colorAttribute = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
			int colorFromAttribute = colorAttribute.getColor(0, Color.rgb(red, green, blue));
			colorAttribute.recycle();
			red = android.graphics.Color.red(colorFromAttribute);
			green = android.graphics.Color.green(colorFromAttribute);
			blue = android.graphics.Color.blue(colorFromAttribute);
		}
		
		applyTextSize();
		
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		
		textPaint.setTypeface(font);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setShadowLayer(5, 0, 0, android.graphics.Color.BLACK);
	}

	@SuppressWarnings("deprecation")
	boolean isViewVisible(View view) {
	    Rect currentViewRect = new Rect();
	    View parentView = ((View)view.getParent());
	    if (parentView == null){
	    	return false;
	    }
	    parentView.getHitRect(currentViewRect);
	    
	    if (view.getLocalVisibleRect(currentViewRect)){
	    	return true;
	    }else{
	    	return false;
	    }
	}
	
	/**
	 * Lowers the paint size one pixel at a time from 21sp until the text measures under the view
	 * width less 30 px, so a 300 px wide view stops once the text is below 270 px.
	 */
	private void shrinkTextToFit() {
		float size = spToPx(21);
		while (textBounds.width() >= getWidth() - 30) {
			textPaint.setTextSize(--size);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
		}
	}
	
	private void applyTextSize() {
		textPaint.setTextSize(spToPx(21));
	}
	
	/**
	 * Resets to 21sp, remeasures, then picks start and travel. Text 300 px wide in a 1000 px view
	 * gets textX 350 and offset 300, so the centred glyphs slide from x 650 to 350, with travel
	 * capped at 400. Wider text is shrunk if it overflows and placed with its left edge at 0,
	 * because the paint centres text on textX.
	 */
	final void updateLayout() {
		applyTextSize();
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		
		if (textBounds.width() * 2 < getWidth()) {
			float w = textBounds.width() > 400 ? 400 : textBounds.width(); // maximal width
			textX = getWidth() / 2 - (w / 2); // centerized horizontally
			offset = w;
		} else {
			if (textBounds.width() > getWidth()) {
				shrinkTextToFit();
			}
			
			this.textX = textBounds.width() / 2; // left aligned
			offset = getWidth() - textBounds.width();
		}
		
		if (fixedMode) {
			textX = getWidth() / 2; // center
		}
	}
	
	/**
	 * Cycles and wraps, so parts [A, B] give A, B, A; a null or empty array keeps the current
	 * text.
	 */
	final void nextTextPart() {
		if (textParts == null || textParts.length == 0) {
			return;
		}
		
		if (partIndex > textParts.length - 1) {
			partIndex = 0;
		}
		
		text = textParts[partIndex];
		partIndex++;
	}

	private void startAnimation() {
		if (null != animator) {
			return; // already started
		}
		
		nextTextPart();
		updateLayout();
		
		// Runs from offset to 0; REVERSE repeat makes each later cycle run the other way.
		animator = ValueAnimator.ofFloat(offset, 0);
		animator.addUpdateListener(new AnimatorUpdateListener() {  
		    @Override  
		    public void onAnimationUpdate(ValueAnimator animation) { 
		    	animatedOffset = Float.parseFloat(animation.getAnimatedValue().toString());
		    	invalidate();
		    }  
		});
		animator.addListener(new AnimationRepeatListener(this));
		animator.setInterpolator(new EaseOutCubicInterpolator());
		animator.setDuration(3500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}
	
	final void stopAnimation() {
		if (null != animator) {
			animator.cancel();
			animator.end();
			animator = null;
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// In the layout editor only the children are drawn, which is the static TextView added on
		// attach.
		if (isInEditMode()) {
		    super.dispatchDraw(canvas);
		    return;
		}
		
		// not initialized / measured
		if (getWidth() == 0) {
			return;
		}
		
		int alpha = 0;
		// Alpha is 0 at both ends of travel and peaks in the middle: with offset 200,
		// animatedOffset 50 gives 127, 100 gives 255 and 150 gives 127, and clamping keeps results
		// within 0 to 255.
		if (animatedOffset < offset / 2) {
			alpha = (int) (animatedOffset * 2 / offset * 255);
		} else {
			alpha = (int) ((offset - animatedOffset) * 2 / offset * 255);			
		}
		
		if (alpha < 0) {
			alpha = 0;
		}
		if (alpha > 255) {
			alpha = 255;
		}
		
		// Alpha goes in the top byte of the colour.
		textPaint.setColor(Color.argb(alpha, red, green, blue));
		
		float xText = fixedMode ? textX : textX + animatedOffset;
		
		canvas.drawText(text, xText, getHeight() / 2 + textBounds.height() / 2, textPaint);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isInEditMode()) {
			setBackgroundColor(Color.LTGRAY);
			
			TextView title = new TextView(getContext());
			title.setText(this.text);
			title.setTextColor(Color.BLACK);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
		}
		else {
			postDelayed(pendingStart, 100);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the pending start keeps a detach within 100 ms from starting an animator
		// afterwards.
		removeCallbacks(pendingStart);
		stopAnimation();
	}

	public void setFixedMode(boolean fixedMode) {
		this.fixedMode = fixedMode;
	}
	
	public void setTextParts(String[] textParts) {
		this.textParts = textParts;
	}	
}
