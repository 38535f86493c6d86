/*
 * Builds a settings entry that advertises another app. XML attributes supply an asterisk-separated
 * feature list and the required package name. onCreateView inflates the purchase layout and hands
 * the features to an AnimationTextView with a randomly chosen fixed mode. It also wires the button
 * to open that package's store page. Construction throws when the package attribute is missing.
 */
package com.jalreno.android.widgets.purchase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import java.util.Random;

public class PurchasePreference extends Preference {
	private final String logTag = PurchasePreference.class.getName();
	private String featuresText;
	private String promotedPackage;
	private String[] features;
	
	public PurchasePreference(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
		readFeaturesText(attrs);
		readPromotedPackage(attrs);
	}

	public PurchasePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readFeaturesText(attrs);
		readPromotedPackage(attrs);
	}
	
	/**
	 * A resource reference wins over a literal value, and the default is used only when neither is
	 * present; attrs must not be null.
	 */
	private String getStringAttribute(AttributeSet attrs, String ns, String attr, String defaultText) {
		String result;	
		
		int resourceId = attrs.getAttributeResourceValue(ns, attr, -1);
		if(resourceId == -1){
			result = attrs.getAttributeValue(ns, attr);
			if (result == null){
				result = defaultText;
			}
		} else {
			result = getContext().getString(resourceId);
		} 
		
		return result;
	}
	
	private void readFeaturesText(AttributeSet attrs) {
		this.featuresText = getStringAttribute(attrs, "http://jalreno.com", "text", "");
		// For example "fast*no ads" becomes the parts FAST and NO ADS, while an empty text yields
		// one empty part.
		this.featuresText = this.featuresText.toUpperCase();
		this.features = this.featuresText.split("\\*");
	}
	
	private void readPromotedPackage(AttributeSet attrs) {
		this.promotedPackage = getStringAttribute(attrs, "http://jalreno.com", "promotedPackage", "");
		if (promotedPackage.isEmpty()) {
			throw new RuntimeException("Promoted package is empty. Please set the attribute 'jalreno:promotedPackage'");
		}
	}
	
	private boolean randomFixedMode()
	{
		// A fresh choice each time the view is created, so the same entry may slide on one showing
		// and stay still on the next.
		return new Random().nextBoolean();
	}
	
	public void openStore() {
	    String url = "market://details?id=" + this.promotedPackage;
	    
	    try { 
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        // NEW_TASK is needed because getContext need not be an activity.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        this.getContext().startActivity(intent);	        
	    } catch(ActivityNotFoundException e) {
	        // Falls back to the web store page when no app handles the market scheme; stripping
	        // the prefix recovers just the package name.
	        url = "https://play.google.com/store/apps/details?id=" + url.replace("market://details?id=", "");
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        this.getContext().startActivity(intent);	        
	    }
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		// The inherited view is discarded, and only the inflated purchase layout is returned.
		super.onCreateView(parent);
		
	    RelativeLayout root = null;
	    
	    // Any failure is logged and thrown again, so the real error is the one seen.
	    try {	    
		    LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    root = (RelativeLayout)layoutInflater.inflate(R.layout.purchase_preference, parent, false);
		    
		    AnimationTextView textView = (AnimationTextView)root.findViewById(R.id.features);
		    textView.setTextParts(this.features);
		    textView.setFixedMode(randomFixedMode());
		    
		    Button button = (Button)root.findViewById(R.id.purchaseButton);
		    button.setOnClickListener((view) -> openStore());
	    } catch (Exception e) {
	    	Log.e(logTag, "Error creating purchase preference", e);
	    	throw new RuntimeException("Error creating purchase preference", e);
	    }
	    
	    return root;
	}
}
