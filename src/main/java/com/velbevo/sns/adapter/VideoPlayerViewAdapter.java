/*
 * Binds video items into player rows, setting each player's source and thumbnail. Every bound
 * player is collected so release() can stop them together. A one-shot callback reports the first
 * bind.
 */
package com.velbevo.sns.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyVideoItemBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerViewAdapter extends BaseQuickAdapter<MyVideoItemBean, BaseViewHolder> {
    /**
     * This class only adds to the list, once per bind, and never removes entries.
     */
    private List<JCVideoPlayerStandard> videoPlayerList = new ArrayList<>();
    private boolean isFirstLoad;
    private OnFirstVideoLoad onFirstVideoLoad;

    public VideoPlayerViewAdapter() {
        super(R.layout.video_player_view_page_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        JCVideoPlayerStandard video_player = helper.getView(R.id.video_player);
        video_player.setUp(item.getVideoUrl()
                ,"");
        Glide.with(mContext).load(item.getImageUrl()).into(video_player.thumbImageView);
        videoPlayerList.add(video_player);
        // Fires at most once per adapter; if the listener is set after the first bind, it fires on
        // the next bind instead.
        if (!isFirstLoad && onFirstVideoLoad != null) {
            isFirstLoad = true;
            onFirstVideoLoad.onFirstVideoLoad();
        }
    }

    /**
     * Releases each collected player but leaves the list itself uncleared.
     */
    public void release() {
        for (int i = 0; i < videoPlayerList.size(); i++) {
            JCVideoPlayerStandard jcVideoPlayerStandard = videoPlayerList.get(i);
            if (jcVideoPlayerStandard != null) {
                jcVideoPlayerStandard.release();
            }
        }
    }

    public List<JCVideoPlayerStandard> getVideoPlayerList() {
        return videoPlayerList;
    }

    public void setOnFirstVideoLoad(OnFirstVideoLoad onFirstVideoLoad) {
        this.onFirstVideoLoad = onFirstVideoLoad;
    }

    public interface OnFirstVideoLoad {
        void onFirstVideoLoad();
    }
}
