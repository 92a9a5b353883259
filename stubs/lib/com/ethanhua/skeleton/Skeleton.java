// Stand-in for Skeleton's Skeleton entry point (com.ethanhua:skeleton), which no registry serves.
// bind(RecyclerView) starts the builder of a skeleton over that list.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
