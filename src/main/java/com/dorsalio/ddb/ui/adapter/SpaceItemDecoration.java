/*
 * Adds horizontal gaps between RecyclerView items, with a double gap at both ends of the row of
 * items.
 */
package com.dorsalio.ddb.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The gap in pixels, set once by the constructor.
     */
    int spacing;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right  = spacing;//间隔
        // With spacing 8, the first item gets left 16 and right 8, middle items get right 8 and
        // the last gets right 16. A lone item takes only this first branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing * 2;//padding
        }else if(parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
            outRect.right = spacing*2;//padding
        }
    }

    public SpaceItemDecoration(int space){
        this.spacing = space;
    }
}
