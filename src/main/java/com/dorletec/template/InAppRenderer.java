/*
 * Builds the view tree for one in-app message and attaches it over the activity's content frame,
 * returning a RenderedMessage that wraps the overlay. The caller's listeners do the work: dismiss
 * is wired to the close glyph, and each button passes its index to chosen before calling click.
 */
package com.dorletec.template;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.InAppClickListener;
import app.core.InAppDismissListener;
import app.core.RefAction;

/** Draws in-app messages natively, over the activity's content. */
public final class InAppRenderer {
    private InAppRenderer() {
    }

    /**
     * Shows the message: a card at the top ("banner") or centred on a dimmed screen ("modal"),
     * with its title, body, a close button (dismiss) and its buttons (each first tells chosen its
     * index, then click). Other styles have no native view: null.
     */
    public static RenderedMessage show(Activity activity, MessageStyle style, InAppOptions.Entry entry,
            InAppClickListener click, InAppDismissListener dismiss, RefAction chosen) {
        boolean banner = "banner".equals(style.getName());
        if (!banner && !"modal".equals(style.getName())) {
            return null;
        }
        FrameLayout overlay = new FrameLayout(activity);
        // A modal's backdrop is translucent black behind the centred card; a banner's is fully
        // transparent.
        overlay.setBackgroundColor(banner ? Color.TRANSPARENT : 0x99000000);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(32, 32, 32, 32);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setGravity(Gravity.END);
        close.setOnClickListener(dismiss);
        card.addView(close);
        TextView title = new TextView(activity);
        title.setText(entry.title);
        title.setTextSize(18);
        card.addView(title);
        TextView body = new TextView(activity);
        body.setText(entry.body);
        card.addView(body);
        for (int i = 0; i < entry.labels.size(); i++) {
            Button button = new Button(activity);
            button.setText(entry.labels.get(i));
            // Copied into an effectively final local so each lambda keeps its own index; the first
            // button reports 0 even after the loop moves on.
            int index = i;
            button.setOnClickListener(v -> {
                chosen.invoke(index);
                click.onClick(v);
            });
            card.addView(button);
        }
        // The card spans the width, at the top for a banner or centred for a modal; the overlay
        // itself then fills the whole content frame.
        overlay.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, banner ? Gravity.TOP : Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RenderedMessage rendered = new RenderedMessage(overlay);
        // Stored in the click listener's rendered holder as well as returned, so the listener
        // holds the same object the caller gets.
        click.rendered.element = rendered;
        return rendered;
    }
}
