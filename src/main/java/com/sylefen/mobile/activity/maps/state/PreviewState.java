/*
 * Exposes map preview state as observables: the search text, the posts, marker data for preview
 * items, and a loading flag.
 */
package com.sylefen.mobile.activity.maps.state;

import com.sylefen.mobile.activity.maps.MapsPreviewController;
import com.sylefen.mobile.model.post.Post;

import io.reactivex.Observable;

import java.util.List;

public interface PreviewState {
    Observable<String> searchQuery();

    Observable<List<Post>> posts();

    Observable<MapsPreviewController.MarkerData> previewItems();

    Observable<Boolean> isLoading();
}
