/*
 * Shows a list of videos as full-width horizontal pages, one per swipe, and starts playback of
 * whichever page the list settles on. The list and start index come from the intent. Horizontal
 * scroll distance is summed into currentGameOffset, which computeGameRvCurrentItemPos turns into
 * currentPosition, and the idle scroll state then plays the player at that position.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.velbevo.sns.R;
import com.velbevo.sns.adapter.VideoPlayerViewAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.utils.SystemUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoPlayActivity extends BaseActivity {
    RecyclerView recyclerView;
    private List<MyVideoItemBean> videoUrlList;
    private int currentPosition;
    private PagerSnapHelper pagerSnapHelper;
    private int displayWidth;
    /**
     * Total horizontal scroll in pixels from the start of the list, assuming every page is
     * displayWidth wide.
     */
    private int currentGameOffset;
    private VideoPlayerViewAdapter videoPlayerViewAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int initContentView() {
        return R.layout.video_play;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        videoUrlList = (List<MyVideoItemBean>) getIntent().getSerializableExtra("urls");
        // Defaults to the first video when the intent has no position.
        currentPosition = getIntent().getIntExtra("position", 0);
        displayWidth = SystemUtils.getDisplayWidth(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void initView() {
        super.initView();
        videoPlayerViewAdapter = new VideoPlayerViewAdapter();
        videoPlayerViewAdapter.setNewData(videoUrlList);
        videoPlayerViewAdapter.bindToRecyclerView(recyclerView);
        videoPlayerViewAdapter.setOnFirstVideoLoad(new VideoPlayerViewAdapter.OnFirstVideoLoad() {
            @Override
            public void onFirstVideoLoad() {
                //第一次视频加载自动开始播放视频
                try {
                    // Simulates a tap on the first player's start button; if there is no such
                    // player the exception is only printed.
                    videoPlayerViewAdapter.getVideoPlayerList().get(0).startButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动时播放视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Looks up the player in the page at currentPosition and taps its start
                        // button; if no player is found there, the exception is printed and
                        // playback does not start.
                        JCVideoPlayerStandard player = (JCVideoPlayerStandard) videoPlayerViewAdapter.getViewByPosition(currentPosition, R.id.video_player);
                        player.startButton.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //根据滚动距离计算正在播放的视频
                if (dx != 0) {
                    // dx is negative when scrolling back, so the offset can fall again.
                    currentGameOffset += dx;
                    computeGameRvCurrentItemPos();

                }
            }
        });

        pagerSnapHelper = new PagerSnapHelper();//每次滚动一整个视频
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(currentPosition);
        // Seeds the offset to the starting page's left edge, e.g. position 3 on a 1080-pixel
        // screen gives 3240, so later dx sums stay absolute.
        currentGameOffset = displayWidth * currentPosition;
    }

    /**
     * 计算当前播放视频的位置
     */
    private void computeGameRvCurrentItemPos() {
        // Guards the division below when the display width is unknown.
        if (displayWidth <= 0) {
            return;
        }

        // Switches only once the offset has moved at least half a page from the current page.
        // Example: width 1080, position 2, offset 2160 plus dx 600 gives 2760; 600 >= 540, so the
        // new position is round(2760 / 1080 = 2.56) = 3.
        boolean shouldChangeCurrentPos = Math.abs((currentGameOffset - currentPosition * displayWidth)) >= (displayWidth / 2);

        if (shouldChangeCurrentPos) {
            int newCurrentPos = Math.round(currentGameOffset / (float) displayWidth);
            currentPosition = newCurrentPos;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initView has run.
        if (videoPlayerViewAdapter != null)
            videoPlayerViewAdapter.release();
    }
}
