/*
 * Full-screen, swipeable preview of a list of photos. getBundleData reads the photo beans and the
 * zero-based start index from the launching intent. initView shows an "n/total" counter and gives
 * the pager a MyImageAdapter, whose pages are zoomable PhotoViews filled by Glide. A page listener
 * keeps the counter in step as the user swipes. initView reads picUrls and currentPosition, so
 * getBundleData must have run before it.
 */
package com.velbevo.sns.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.MyPhotoItemBean;
import com.velbevo.sns.view.PhotoViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览页面
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Intent extra key for the zero-based start page; the photo list itself travels under "urls".
     */
    public static final String POSTTION = "position";

    /**
     * These three fields are filled by PhotoViewActivity_ViewBinding.
     */
    ImageView imgBack;
    TextView tvTitle;

    PhotoViewPager mViewPager;

    private List<MyPhotoItemBean> picUrls;
    private int currentPosition;
    private MyImageAdapter adapter;

    @Override
    protected void getBundleData() {
        // Unchecked cast: the sender must put a Serializable List of MyPhotoItemBean under "urls".
        picUrls = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls");
        // Defaults to the first page when the extra is absent.
        currentPosition = getIntent().getIntExtra(POSTTION, 0);
    }


    @Override
    public void initView() {
        // The counter is one-based: with start index 2 and 5 photos it reads "3/5".
        tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());

        adapter = new MyImageAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());
            }
        });
        // The jump comes after the listener is attached, so a move to a nonzero page also rewrites
        // the counter; for index 0 the text set above already applies.
        mViewPager.setCurrentItem(currentPosition);
    }

    /**
     * 返回
     */
    public void back() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.my_photo_view;
    }

    public class MyImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new zoomable PhotoView, and Glide loads the URL asynchronously,
            // scoped to this activity.
            String image_url = picUrls.get(position).getImage_url();

            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            Glide.with(PhotoViewActivity.this).load(image_url).into(photoView);

            container.addView(photoView);
            // The returned view is the key that isViewFromObject compares and destroyItem removes.
            return photoView;
        }

        @Override
        public int getCount() {
            return picUrls != null ? picUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            //当调用notifyDataSetChanged()的时候改变
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            //判断instantiateItem(ViewGroup container, int position)函数所返回来的Key与一个页面视图是否是原先那个
            return view == object;
        }

    }
}
