/*
 * A clickable text span that draws its text bold, underlined and in a given color, and on tap
 * opens the login, sign-up or terms screen, chosen by an integer type. For the terms screen it
 * picks the tab from the span's own text, so callers must pass the linked words themselves.
 */
package com.seldedor.poptv.core.customeui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.login.UserSignUp;
import com.seldedor.poptv.presentation.menu.TnC;

public class mClickableSpans extends ClickableSpan {
    /**
     * Label pairs in two languages; onClick reads only the pp pair.
     */
    public static final String ss_tl = "Mag-sign In", ss_en = "Sign In";
    public static final String ca_tl = "Gumawa ng Account", ca_en = "Create Account";
    public static final String tn_tl = "mga tuntunin", tn_en = "Terms of Use";
    public static final String pp_tl = "patakaran sa privacy", pp_en = "Privacy Policy";
    String text, time;
    Activity act;
    int type;
    String color;

    /**
     * color must be a string that Color.parseColor accepts, such as "#FF0000".
     */
    public mClickableSpans(Activity act, String text, int type, String color) {
        super();
        this.text = text;
        this.type = type;
        this.act = act;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Parsed on every redraw and outside any try, so an unparsable color throws
        // IllegalArgumentException while drawing.
        ds.setColor(Color.parseColor(color));
        ds.setUnderlineText(true);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onClick(View v) {
        try {

            // type 1 opens login, 2 sign-up and 0 terms; any other value does nothing. CLEAR_TOP
            // brings an existing instance of the target to the front instead of stacking another.
            if (type == 1) {
                Intent i = new Intent(act, UserLogin.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(i);
            }

            if (type == 2) {
                Intent i = new Intent(act, UserSignUp.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(i);
            }

            if (type == 0) {
                Intent i = new Intent(act, TnC.class);
                // Substring match: "Read our Privacy Policy" gives page_tab 1, while "Terms of
                // Use" or any other text gives 0.
                if (text.contains(pp_en) || text.contains(pp_tl)) {
                    i.putExtra("page_tab", 1);
                } else {
                    i.putExtra("page_tab", 0);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
