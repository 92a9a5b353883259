// Stand-in for Skeleton's SkeletonScreen (com.ethanhua:skeleton), which no registry serves.
// A placeholder shown in place of a view's content while that content loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
