/*
 * Keeps the ImageView found under imageView in a RecyclerView item, so binding needs no repeated
 * lookup.
 */
package app.table;

import android.view.View;
import android.widget.ImageView;

import com.weldazo.mideaacremotecontrol.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.imageView);
        // This throws at construction if the item layout lacks that id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.imageView = (ImageView) findViewById;
    }
}
