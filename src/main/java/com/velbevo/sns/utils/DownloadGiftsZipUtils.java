/*
 * Walks a gift list and starts a zip download for each gift whose unpacked resource folder is not
 * yet in the app cache. A single shared instance holds the context and list given at its first
 * creation. downLoadGiftZip filters that list and hands each remaining gift to a
 * ZipDownLoaderTask.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velbevo.sns.bean.GiftBean;

import java.util.List;

public class DownloadGiftsZipUtils {
    private static final String TAG = "DownloadGiftsZipUtils";
    private Context context;
    private static DownloadGiftsZipUtils utils;
    private List<GiftBean> list;

    private DownloadGiftsZipUtils(Context context, List<GiftBean> list) {
        this.context = context;
        this.list = list;
    }

    public static DownloadGiftsZipUtils getInstance(Context context, List<GiftBean> list) {
        // Only the first call's context and list are kept; later calls with another list still get
        // the instance holding the first one.
        if (utils == null) {
            utils = new DownloadGiftsZipUtils(context, list);
        }
        return utils;
    }

    public void downLoadGiftZip() {
        //缓存下载礼物资源包
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                GiftBean giftBean = list.get(i);
                String url = giftBean.getGiftData();
                String requestId = giftBean.getRequestId();
                if ("1".equals(giftBean.getGiftType())
                        && !TextUtils.isEmpty(url)
                        && !FileUtil.isFileFoldExist(requestId, url)) {
                    ZipDownLoaderTask downLoadTask = new ZipDownLoaderTask(context, giftBean.getRequestId(), giftBean.getGiftData());
                    downLoadTask.execute();
                }
            }
        }
    }
}
