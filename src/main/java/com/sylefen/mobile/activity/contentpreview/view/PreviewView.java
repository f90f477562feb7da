/*
 * Contract for a view that shows one PostData and can clear it again.
 */
package com.sylefen.mobile.activity.contentpreview.view;

import com.sylefen.mobile.entity.PostData;

public interface PreviewView {

    void display(PostData postData);

    void clear();
}
