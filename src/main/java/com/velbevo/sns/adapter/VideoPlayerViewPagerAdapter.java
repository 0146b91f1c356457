/*
 * Pages through videos, inflating one player page per position with its source and thumbnail.
 * instantiateItem and destroyItem keep videoPlayerList in step with the pages the pager holds, and
 * release() stops the players still live. The class uses the parent's empty constructor and
 * overrides the methods that would read the parent's view list.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyVideoItemBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerViewPagerAdapter extends ViewPagerAdapter {

    private Context context;
    private List<MyVideoItemBean> videoUrls;
    private LayoutInflater layoutInflater;
    private List<JCVideoPlayerStandard> videoPlayerList = new ArrayList<>();

    public VideoPlayerViewPagerAdapter(Context context, List<MyVideoItemBean> videoUrls) {
        this.context = context;
        this.videoUrls = videoUrls;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the root view returned by instantiateItem, so the player is found
        // inside it and released before the page leaves the container.
        JCVideoPlayerStandard video_player = (JCVideoPlayerStandard) ((View) object).findViewById(R.id.video_player);
        if (video_player != null) {
            video_player.release();
            videoPlayerList.remove(video_player);
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fresh page is inflated on every call; pages are not reused.
        View view = layoutInflater.inflate(R.layout.video_player_view_page_item, null);
        JCVideoPlayerStandard video_player = (JCVideoPlayerStandard) view.findViewById(R.id.video_player);

        video_player.setUp(videoUrls.get(position).getVideoUrl()
                ,"");
        Glide.with(context).load(videoUrls.get(position).getImageUrl()).into(video_player.thumbImageView);
        container.addView(view);

        // Every live page is recorded; destroyed pages release their player in destroyItem.
        videoPlayerList.add(video_player);

        return view;
    }

    @Override
    public int getCount() {
        // videoUrls must not be null, since its size is read directly.
        return videoUrls.size();
    }

    public void release() {
        // Only pages not yet destroyed remain in the list, and the list is not cleared here.
        for (int i = 0; i < videoPlayerList.size(); i++) {
            JCVideoPlayerStandard jcVideoPlayerStandard = videoPlayerList.get(i);
            if (jcVideoPlayerStandard != null) {
                jcVideoPlayerStandard.release();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }
}
