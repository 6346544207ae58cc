/*
 * Shows DropdownItems as plain text rows built on simple_list_item_1. getView sets each row's
 * label, enabled state and top spacing. Builder collects ContextMenuItems from string resources
 * for the caller to pass in.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.util.ArraySet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.chromium.ui.DropdownItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextMenuItem;

/**
 * The rows of the long-press menu. A row's id is its ContextMenuItem id, disabled rows cannot be
 * picked, and rows listed in separators start a new group with extra space above them.
 */
public final class ContextMenuAdapter extends ArrayAdapter<DropdownItem> {
    public final ArraySet<Integer> separators;
    public final String linkUrl;

    public ContextMenuAdapter(Context context, List<? extends DropdownItem> items,
            ArraySet<Integer> separators, String linkUrl) {
        // The items are copied into a list the adapter owns. This lets a list of a DropdownItem
        // subtype fit, and the adapter never changes the caller's list.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<DropdownItem>(items));
        this.separators = separators;
        this.linkUrl = linkUrl;
    }

    @Override
    public final long getItemId(int position) {
        // Every item must be a ContextMenuItem or this cast fails. Its id is what the stable ids
        // rely on.
        return ((ContextMenuItem) getItem(position)).id;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLabel());
        view.setEnabled(isEnabled(position));
        // The top padding is derived from the bottom padding, so a reused row does not keep a
        // doubled gap. With a bottom padding of 16, a separator row gets a top of 32 and every
        // other row gets 16.
        int gap = separators.contains(position) ? view.getPaddingBottom() * 2 : view.getPaddingBottom();
        view.setPadding(view.getPaddingLeft(), gap, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public static final class Builder {
        public final Context context;
        public Resources resources;
        public ArrayList<ContextMenuItem> items;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * resources and items must be set before the first call, because the constructor sets only
         * context.
         */
        public final void addItem(boolean enabled, int id, int titleRes) {
            items.add(new ContextMenuItem(resources.getString(titleRes), id, enabled));
        }
    }
}
