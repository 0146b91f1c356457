/*
 * Shows pictures full screen, either as a horizontally paged gallery or as one zoomable image,
 * chosen by the "picture_type" extra. For type 0 or 10, initData copies the URL map held by
 * GlideUtils, turns each key into a BigPicBean and hands the list to BigPicAdapter, then jumps to
 * the "PICTURE_POSITION" index. For any other type it loads the "picture_url" extra into the
 * PhotoView. The window is marked secure, and onPause empties both collections the gallery was
 * built from.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.BigPicAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BigPicBean;
import com.velbevo.sns.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import butterknife.BindView;
import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv)
    PhotoView iv;
    /**
     * Backed by a LinkedHashMap, so the loop below walks the URLs in the order putAll inserted
     * them; only the keys are used and the Integer values are ignored.
     */
    private HashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();
    private List<BigPicBean> urlList = new ArrayList<>();
    @Override
    public void initData() {
        super.initData();

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        int picType = intent.getIntExtra("picture_type", 0);
        // Only the view for the chosen mode is set visible here; the other keeps whatever
        // visibility the layout gives it.
        if (picType == 0||picType==10) {
            mRecyclerView.setVisibility(View.VISIBLE);
            int position = intent.getIntExtra("PICTURE_POSITION", 0);
            urlLinkedHashMap.putAll(GlideUtils.getInstance().getUrlLinkedHashMap());

            // An empty map leaves urlList empty, so the adapter gets an empty list and no page is
            // shown.
            if (urlLinkedHashMap.size() > 0) {
                Set<Map.Entry<String, Integer>> entrySet = urlLinkedHashMap.entrySet();
                for (Map.Entry<String, Integer> entry : entrySet) {
                    String key = entry.getKey();
                    BigPicBean bean = new BigPicBean();
                    bean.setUrl(key);
                    urlList.add(bean);
                }
            }


            BigPicAdapter bigPicAdapter = new BigPicAdapter();
            mRecyclerView.setAdapter(bigPicAdapter);
            bigPicAdapter.setNewData(urlList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);

            // The snap helper makes each fling settle on exactly one picture, so the list behaves
            // like a pager.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);

            // Opens on the tapped picture: with position 2 the third URL starts at the left edge.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }else{
            iv.setVisibility(View.VISIBLE);
            String url = intent.getStringExtra("picture_url");
            Glide.with(getApplicationContext()).load(url).into(iv);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        urlList.clear();
        urlLinkedHashMap.clear();
    }




    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_big_picture;
    }
}
