package com.google.android.datatransport.runtime;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Glide helpers of Adapter_All_Train.
 */
public class a_2 {

    /**
     * The request with its corners rounded by the given radius in pixels.
     */
    public static RequestBuilder f(int radius, RequestBuilder request) {
        return (RequestBuilder) request.transform(new RoundedCorners(radius));
    }

    /**
     * The request for the item's picture: its path after the stored file URL.
     */
    public static RequestBuilder<Drawable> g(Obj_Data item, StringBuilder fileUrl, RequestManager manager) {
        return manager.load(fileUrl.append(item.getImg()).toString());
    }
}
