/*
 * Keeps direct references to the child views of one list row so an adapter can fill them without
 * searching the view tree on each bind. One holder type serves many different row layouts: the
 * constructor looks up every id it knows, and any id missing from the inflated layout leaves its
 * field null. Binding code must therefore touch only the fields its own layout actually contains.
 */
package com.seldedor.poptv.core.customeui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.seldedor.poptv.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Text views shared across the row layouts; each stays null unless the inflated row has a view
     * with the matching id.
     */
    public TextView
            btnreject,
            fa_more_invite,
            fa_reminder,
            txt_reminder,
            date,
            date_month,
            title,
            status_icon,
            hh,
            am_pm, play_icon,
            type,
            username,
            visual,
            delete,
            progressmesg,
            play,
            txtcollection,
            tagline,
            title_name_epi,
            select_to_download_epi,
            episode_number,
            mute,
            mute_text,
            header,
            plane,
            day,
            month,
            subtitle,
            ammount,
            cancel_action;
    public ImageView imageview, image_1, status, rewards_image, coverpic, pics, plan_image, profile_pic;
    /**
     * Typed as plain View, so any widget class may carry these ids without a cast failing.
     */
    public View view_colour, divider;
    public LinearLayout list_items, line_header, line_lay, line_view, mute_unmute;
    public DonutProgress donut_progress, donut_progress_tv;
    public FrameLayout dwn_progress, play_subscription, view_subscription;
    public TableLayout options_row;

    /**
     * Runs once per created holder, not once per bind, so each findViewById search happens only
     * when the adapter inflates a new row. Every cast assumes the layout uses that id on the
     * declared widget class; a layout that puts R.id.play on an ImageView would throw
     * ClassCastException here.
     */
    public RecyclerViewHolder(View view) {
        super(view);

        // A missing id returns null and the cast of null succeeds, so absent views never fail
        // here; the null shows up only when a caller dereferences the field.
        this.txt_reminder = (TextView) view.findViewById(R.id.txt_reminder);
        this.btnreject = (TextView) view.findViewById(R.id.btnreject);
        this.fa_more_invite = (TextView) view.findViewById(R.id.fa_more_invite);
        this.fa_reminder = (TextView) view.findViewById(R.id.fa_reminder);
        this.date = (TextView) view.findViewById(R.id.date);
        this.date_month = (TextView) view.findViewById(R.id.date_month);
        this.view_colour = view.findViewById(R.id.view_colour);
        this.donut_progress = (DonutProgress) view.findViewById(R.id.donut_progress);
        this.donut_progress_tv = (DonutProgress) view.findViewById(R.id.donut_progress_tv);
        this.title = (TextView) view.findViewById(R.id.title);
        this.status_icon = (TextView) view.findViewById(R.id.status_icon);
        // Field and id names differ here: imageview is read from R.id.image.
        this.imageview = (ImageView) view.findViewById(R.id.image);
        this.image_1 = (ImageView) view.findViewById(R.id.image_1);
        this.profile_pic = (ImageView) view.findViewById(R.id.profile_pic);
        this.hh = (TextView) view.findViewById(R.id.hh);
        this.am_pm = (TextView) view.findViewById(R.id.am_pm);
        this.status = (ImageView) view.findViewById(R.id.status);
        this.visual = (TextView) view.findViewById(R.id.visual);
        this.username = (TextView) view.findViewById(R.id.username);

        this.list_items = (LinearLayout) view.findViewById(R.id.list_items);
        this.dwn_progress = (FrameLayout) view.findViewById(R.id.dwn_progress);

        // delete is read from R.id.delete_icon, not from an id named delete.
        this.delete = (TextView) view.findViewById(R.id.delete_icon);
        this.progressmesg = (TextView) view.findViewById(R.id.progressmesg);
        this.cancel_action = (TextView) view.findViewById(R.id.cancel_action);
        this.play = (TextView) view.findViewById(R.id.play);

        this.rewards_image = (ImageView) view.findViewById(R.id.rewards_image);
        this.txtcollection = (TextView) view.findViewById(R.id.txtcollection);
        this.coverpic = (ImageView) view.findViewById(R.id.coverpic);
        this.tagline = (TextView) view.findViewById(R.id.tagline);
        this.title_name_epi = (TextView) view.findViewById(R.id.title_name_epi);
        this.select_to_download_epi = (TextView) view.findViewById(R.id.select_to_download_epi);
        this.episode_number = (TextView) view.findViewById(R.id.episode_number);
        this.pics = (ImageView) view.findViewById(R.id.pics);
        this.line_view = (LinearLayout) view.findViewById(R.id.line_view);
        this.mute_unmute = (LinearLayout) view.findViewById(R.id.mute_unmute);
        this.mute = (TextView) view.findViewById(R.id.mute);
        this.mute_text = (TextView) view.findViewById(R.id.mute_text);

        this.header = (TextView) view.findViewById(R.id.header);
        // list_items was already set from this same id above, so this lookup returns the same view
        // and leaves the field unchanged.
        this.list_items = (LinearLayout) view.findViewById(R.id.list_items);
        this.plane = (TextView) view.findViewById(R.id.plane);
        this.play_icon = (TextView) view.findViewById(R.id.play_icon);
        this.line_lay = (LinearLayout) view.findViewById(R.id.line_lay);
        this.day = (TextView) view.findViewById(R.id.day);
        this.month = (TextView) view.findViewById(R.id.month);
        this.type = (TextView) view.findViewById(R.id.type);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.ammount = (TextView) view.findViewById(R.id.ammount);
        this.line_header = (LinearLayout) view.findViewById(R.id.line_header);
        this.plan_image = (ImageView) view.findViewById(R.id.plan_image);

        // divider is read from R.id.cell_divider and, like view_colour, stays an untyped View.
        this.divider = view.findViewById(R.id.cell_divider);

        // Any layout that defines options_row must make it a TableLayout, or this cast throws.
        this.options_row = (TableLayout) view.findViewById(R.id.options_row);

        // Both subscription ids must belong to FrameLayout views in every layout that uses them.
        this.play_subscription = (FrameLayout) view.findViewById(R.id.play_subscription);
        this.view_subscription = (FrameLayout) view.findViewById(R.id.view_subscription);
    }
}
