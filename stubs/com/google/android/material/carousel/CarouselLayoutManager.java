// Stand-in for Material's CarouselLayoutManager (Material is an AAR): W0 is the renamed step that
// marks the carousel's keylines for recomputing at the next layout.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public boolean keylinesStale;

    public void W0() {
        keylinesStale = true;
    }
}
