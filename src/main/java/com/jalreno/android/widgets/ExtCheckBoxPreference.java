/*
 * Checkbox preference whose summary can carry an extra line of coloured text. The base summary is
 * read once from the android:summary attribute. getSummary builds an HTML string from it and the
 * extra text, and onBindView renders that string into the summary view.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExtCheckBoxPreference extends CheckBoxPreference {
    private String extraText, color;


    /** Basic constructor. */
    public ExtCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The summary is cached here, so later changes to the base summary are not reflected.
        summaryText = readAttribute(attrs, "http://schemas.android.com/apk/res/android", "summary", "");
    }

    /** Reads an attribute as a resource reference or, failing that, as a plain value. */
    private String readAttribute(AttributeSet attrs, String ns, String name, String def) {
        // Minus one means the attribute is not a resource reference, so the raw string value is
        // used instead.
        int res = attrs.getAttributeResourceValue(ns, name, -1);
        if (res != -1) {
            return getContext().getString(res);
        }

        String val = attrs.getAttributeValue(ns, name);
        if (null == val) val = def;

        return val;
    }

    /** Sets and notifies an extra text. */
    public void setExtraText(String text) {
        this.extraText = text;

        // Triggers a rebind so that the new text appears.
        notifyChanged();
    }

    /** Sets the color of the extra text in the hex format. */
    public void setColor(String color) {
        this.color = color;
    }
    private String summaryText;


    @Override
    public CharSequence getSummary() {
        // An empty or missing colour falls back to red.
        if (this.color ==null || this.color.isEmpty()) {
            this.color ="#ff0000";
        }
        if (extraText != null && !extraText.equals("")) {
            // For example, a summary of "Sync" with extra text "Off" gives "Sync<br/><br/><font
            // color=#ff0000>Off</font>".
            return summaryText + "<br/><br/><font color=" + color + ">" + this.extraText + "</font>";
        }

        return summaryText;
    }

    @Override public void onBindView(View view) {
        super.onBindView(view);
        TextView summary = (TextView) view.findViewById(android.R.id.summary); if (summary == null) return;
        // The markup built by getSummary is rendered with Html.fromHtml instead of being shown as
        // literal tags.
        summary.setText(Html.fromHtml("" + getSummary()));
    }


}
