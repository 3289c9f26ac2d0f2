/*
 * Shows the media items chosen for merging as rows with a thumbnail, title, size and formatted
 * duration, and lets the user reorder them by vertical drag or act on them by tapping. Rows get a
 * translucent primary-colour background while dragged and get the rounded primary background back
 * when the drag ends, after which the whole list is redrawn. setupDragAndDrop must be called with
 * the list's RecyclerView before dragging works. A tap on the delete view clears pendingDelete if
 * it holds that position, and a tap on the thumbnail opens a video preview.
 */
package com.selletra.video.merger;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selletra.video.picker.MediaItem;
import com.selletra.video.util.TimeUtils;
import com.selletra.video.widget.ThumbnailView;
import com.selletra.video.widget.VideoPreviewDialog;
import com.library.util.ColorUtils;
import com.library.util.CommonUtils;
import com.library.util.DrawableUtils;
import com.library.util.ResourceUtils;

import d.b.a.c.a.c_2;

import java.util.ArrayList;

import kotlin.Pair;

public final class MergerAdapter extends d.b.a.c.a.a<MediaItem, c_2> implements d.b.a.c.a.b_2.f_2,
        d.b.a.c.a.f.a {
    /**
     * Holds a position paired with a string; it is set to null only when delete is tapped at that
     * same position.
     */
    private Pair<Integer, String> pendingDelete;
    private final MergerActivity host;
    private final int primaryColor;
    private final ColorDrawable dragBackground;
    private final int thumbnailSize;

    public MergerAdapter(MergerActivity host, ArrayList<MediaItem> dataArray) {
        super(com.gafedbacc.R.layout.item_merger, dataArray);
        this.host = host;
        primaryColor = ResourceUtils.getColor(com.gafedbacc.R.color.colorPrimary);
        // The primary colour with a 0.6 alpha factor applied.
        dragBackground = new ColorDrawable(ColorUtils.withAlpha(primaryColor, 0.6F));
        z0(this);
        // A quarter of the screen width, so a 1080 px wide screen gives 270 px thumbnails.
        thumbnailSize = CommonUtils.getScreenWidth() / 4;
    }

    // Background of an item that is not being dragged
    private Drawable getItemBackground() {
        return DrawableUtils.createDrawable(primaryColor, 0, 0, null, 14, null);
    }

    @Override
    protected void P(c_2 holder, MediaItem item) {
        if (item != null) {
            // The background is reset on every bind, so a recycled row that was last dragged does
            // not keep the drag colour.
            holder.itemView.setBackground(getItemBackground());
            ((ThumbnailView) holder.S(com.gafedbacc.R.id.thumbnail)).setThumbnail(item.getPath(), thumbnailSize);
            holder.W(com.gafedbacc.R.id.title, item.getTitle());
            holder.W(com.gafedbacc.R.id.size, item.getFormattedSize());
            holder.W(com.gafedbacc.R.id.duration, TimeUtils.formatDuration(item.getDuration()));
            holder.Q(com.gafedbacc.R.id.delete);
            holder.Q(com.gafedbacc.R.id.thumbnail);
        }
    }

    public final void setupDragAndDrop(RecyclerView recyclerView) {
        L(recyclerView);
        d.b.a.c.a.e.a callback = new d.b.a.c.a.e.a(this);
        // Only UP and DOWN are given, so rows move vertically and never sideways.
        callback.D(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The helper is handed over together with the id of the row's drag view.
        G0(itemTouchHelper, com.gafedbacc.R.id.drag, false);
        R0(this);
    }

    // End of dragging
    @Override
    public void a(RecyclerView.ViewHolder holder, int pos) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setBackground(getItemBackground());
            }
        }
        // RecyclerView throws IllegalStateException if notifyDataSetChanged is called while it is
        // computing layout, so the refresh is skipped then.
        if (!i0().isComputingLayout()) {
            notifyDataSetChanged();
        }
    }

    // Click on a child view of an item
    @Override
    public void b(d.b.a.c.a.b_2<?, ?> adapter, View view, int position) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        // A null view leaves viewId null, so the tap matches neither branch and does nothing.
        if (viewId == null || viewId.intValue() != com.gafedbacc.R.id.delete) {
            if (viewId != null && viewId.intValue() == com.gafedbacc.R.id.thumbnail) {
                MediaItem item = a0(position);
                if (item != null) {
                    VideoPreviewDialog.Companion.show(host, item);
                }
            }
        } else {
            if (pendingDelete != null && position == pendingDelete.getFirst().intValue()) {
                pendingDelete = null;
            }
            v0(position);
        }
    }

    @Override
    public void c(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Only logs each move.
        CommonUtils.log("MergeAdapter",
                "onItemDragMoving from=" + from + " to=" + to + " source=" + source + " target=" + target);
    }

    // Start of dragging
    @Override
    public void d(RecyclerView.ViewHolder holder, int pos) {
        CommonUtils.log("MergeAdapter", "onItemDragStart position=" + pos);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setBackground(dragBackground);
            }
        }
    }
}
