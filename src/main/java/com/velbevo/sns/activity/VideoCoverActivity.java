/*
 * Lets the user pick a cover frame from a local video file and returns it as a PNG. initVideo runs
 * on a pool thread. It opens the file with MediaMetadataRetriever, shows the first frame, reads
 * the duration, and grabs six evenly spaced keyframes. Each one is posted to the main thread,
 * which grows the grid list. After the sixth, dragging the seek bar chooses a time, and releasing
 * it makes that frame the current cover. saveBmpToFileAndReturn writes that frame to the cache dir
 * and sets the result. onDestroy frees the retriever and the bitmaps.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频封面
 */

public class VideoCoverActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_current_frame)
    ImageView imgCurrentFrame;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.grid_view)
    GridView gridView;
    // 视频封面页数
    private static final int COVER_PAGE = 6;
    private ImageAdapter adapter;
    // 当前帧图片
    private Bitmap currentBitmap;
    private String videoPath;
    /**
     * Video duration in milliseconds, parsed from metadata.
     */
    private int totalTime;
    // 图片间隔时间
    private int intervalTime;
    // 抓取之间当前帧
    private int currentTime;
    // 是否处理完成
    private boolean isLoadComplete;
    // 是否在拖拽seekbar
    private boolean isTouch;
    private MediaMetadataRetriever mmr;
    // 预存好的图片集合
    private List<Bitmap> imgList = new ArrayList<>();

    private VideoView videoView;

    private Handler handler = new Handler();
    /**
     * Posted after each add. Posts run in order, so each refresh sees the bitmap added just before
     * it, and the sixth one ends loading.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            if (COVER_PAGE == imgList.size()) {
                isLoadComplete = true;
                hideLoadingDialog();
            }
        }
    };
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @Override
    protected void getBundleData() {
        super.getBundleData();
        videoPath = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(getString(R.string.select_cover_text));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.finis_text));
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        videoView = new VideoView(this);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgCurrentFrame.getLayoutParams();
        // Square preview: width is the screen width minus 40 dp, and height equals width.
        layoutParams.width = SystemUtils.getDisplayWidth(this) - DpPxConversion.getInstance().dp2px(this, 40);
        layoutParams.height = layoutParams.width;
        imgCurrentFrame.setLayoutParams(layoutParams);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Skips changes not made by dragging, and any made before all thumbnails load,
                // when totalTime may still be unset. With i = 25 and totalTime = 60000,
                // currentTime is 15000 ms, assuming a max of 100.
                if (isTouch && isLoadComplete) {
                    currentTime = (int) (i / 100f * totalTime);
                    videoView.seekTo(currentTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouch = false;
                // 获取停下时帧图片
                currentBitmap = mmr.getFrameAtTime(currentTime * 1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                imgCurrentFrame.setImageBitmap(currentBitmap);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initVideo();
    }

    /**
     * 获取视频预览
     */
    private void initVideo() {

        showLoadingDialog();

        // Frame extraction blocks, so it runs off the main thread. Every view update is posted
        // back through handler.
        ThreadPoolUtils.getInstant().execute(new Runnable() {
            @Override
            public void run() {

                mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(videoPath);
                    currentBitmap = mmr.getFrameAtTime();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgCurrentFrame.setImageBitmap(currentBitmap);
                        }
                    });

                    videoView.setVideoPath(videoPath);
                    //获取视频总时间：毫秒
                    totalTime = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    intervalTime = totalTime / COVER_PAGE;
                    long currentTime = 0;
                    // Grabs frames at 0, 1, …, 5 intervals. A 60000 ms video gives 0, 10, 20, 30,
                    // 40 and 50 s. The local currentTime, in microseconds, hides the field of the
                    // same name.
                    for (int i = 0; i < COVER_PAGE; i++) {
                        final Bitmap bitmap = mmr.getFrameAtTime(currentTime, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                        // The long literal keeps the microsecond product in long arithmetic, so
                        // long videos do not overflow int.
                        currentTime = currentTime + intervalTime * 1000L;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imgList.add(bitmap);
                            }
                        });
                        handler.post(refreshRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.video_cover_activity;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mmr != null) {
            try {
                // The catch is needed because release is declared to throw IOException.
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        // Recycles every grabbed thumbnail, including those still held by the grid.
        if (imgList != null && !imgList.isEmpty()) {
            for (int i = 0; i < imgList.size(); i++) {
                imgList.get(i).recycle();
            }
        }
    }

    public void back() {
        finish();
    }


    public void saveBmpToFileAndReturn() {

        showLoadingDialog();

        // A file named by the current millisecond time, in the app cache dir.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // With no frame yet, the activity still finishes but sets no result.
            if (currentBitmap != null) {
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                Intent intent = new Intent();
                intent.putExtra("url", file.getAbsolutePath());
                // Carries the whole video duration in ms, not the chosen frame time.
                intent.putExtra("time", totalTime);
                setResult(RESULT_OK, intent);
            }
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hideLoadingDialog();
        } catch (IOException e) {
            e.printStackTrace();
            hideLoadingDialog();
        } finally {
            // Closes the stream on the exception paths too. On success it was already closed
            // above.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Grid adapter backed directly by imgList. Positions serve as ids.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is offered, then resizes the image every
                // time.
                convertView = getLayoutInflater().inflate(R.layout.video_cover_frame_grid_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Six cells per screen width at a 9:16 portrait shape. A 1080 px screen gives 180 ×
            // 320 px.
            layoutParams.width = SystemUtils.getDisplayWidth(VideoCoverActivity.this) / 6;
            layoutParams.height = layoutParams.width * 16 / 9;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(imgList.get(position));
            return convertView;
        }
    }

}
