/*
 * Displays the TImage list passed under "images" as rows of two. Each row is inflated from
 * image_show, and each slot loads a compressed-file path through Glide. An odd last image goes
 * alone into the first slot of a final row.
 */
package com.velbevo.sns.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.TImage;

import java.io.File;
import java.util.ArrayList;

public class ResultActivity extends Activity {

    ArrayList<TImage> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);
        // An empty list adds no rows.
        images = (ArrayList<TImage>) getIntent().getSerializableExtra("images");
        showImg();
    }

    /**
     * 动态加载图片
     */
    private void showImg() {
        LinearLayout llImages = (LinearLayout) findViewById(R.id.llImages);
        int size = images.size();
        // Stopping at size - 1 keeps i + 1 in range: with 5 images the rows are (0,1) and (2,3),
        // and the loop ends at i = 4.
        for (int i = 0; i < size - 1; i += 2) {
            // Inflated with no parent, then added to llImages, which lays it out as one row.
            View view = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView image1 = (ImageView) view.findViewById(R.id.imgShow1);
            ImageView image2 = (ImageView) view.findViewById(R.id.imgShow2);
            Glide.with(this).load(new File(images.get(i).getCompressPath())).into(image1);
            Glide.with(this).load(new File(images.get(i + 1).getCompressPath())).into(image2);
            llImages.addView(view);
        }
        // An odd count leaves one image; with 5 images, index 4 fills imgShow1 and imgShow2 stays
        // empty.
        if (images.size() % 2 == 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView image1 = (ImageView) view.findViewById(R.id.imgShow1);
            Glide.with(this).load(new File(images.get(images.size() - 1).getCompressPath())).into(image1);
            llImages.addView(view);
        }
    }
}
