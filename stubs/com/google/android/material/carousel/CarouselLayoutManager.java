// Stand-in for Material's CarouselLayoutManager (Material is an AAR): refreshKeylineState marks the
// carousel's keylines for recomputing at the next layout; no layout runs here, so it does nothing.
package com.google.android.material.carousel;

/**
 * Material's extends RecyclerView.LayoutManager; this extends nothing.
 */
public class CarouselLayoutManager {
    public void refreshKeylineState() {
    }
}
