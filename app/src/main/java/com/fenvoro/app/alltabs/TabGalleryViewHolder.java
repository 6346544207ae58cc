/*
 * Grid cell holder for one tab. It inflates the tab gallery item and binds its root, title,
 * screenshot and close button. It then attaches the item click listener to the root and the close
 * listener to the close button.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinPlus.R;

public class TabGalleryViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View closeSingleTabBtn;

    @BindView
    ImageView imageView;

    @BindView
    View mRoot;

    @BindView
    TextView text;

    public TabGalleryViewHolder( Context context, View.OnClickListener itemClickListener, View.OnClickListener closeButtonClickListener) {
        // Inflating without a parent skips the item layout's root layout parameters; binding must
        // come before the listeners are set on the bound fields.
        super( ( LayoutInflater.from(context).inflate( R.layout.item_tab_gallery, (ViewGroup) null ) ) );
        ButterKnife.bind((Object) this, this.itemView);
        this.mRoot.setOnClickListener( itemClickListener );
        this.closeSingleTabBtn.setOnClickListener( closeButtonClickListener );
    }
}
