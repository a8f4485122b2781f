package com.galnelor.zeroner_pro.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galnelor.zeroner_pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplayUtil {
    /**
     * Shows the avatar at url; lastModified is part of the address, so a new upload is not served
     * from the cache. Without a url the default avatar shows.
     */
    public static void showCirCleView(Context context, ImageView view, String url, String lastModified) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.default_avatar);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.default_avatar)
                .showImageOnLoading(R.mipmap.default_avatar).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url + (url.contains("?") ? "&" : "?") + "t=" + lastModified, view, options);
    }
}
