package com.example.lib_base.imagepicker;

/**
 * Taps on an {@link ImageHttpPickRecyclerViewAdapter} grid.
 */
public interface ImagePickHttp {
    /**
     * @param eachImageItem null when the add cell was tapped, otherwise the url of the tapped image
     *                      (which the screen removes)
     * @param recycleViewId the id the adapter was made with, telling several grids apart
     */
    void openPickImage(String eachImageItem, int recycleViewId);
}
