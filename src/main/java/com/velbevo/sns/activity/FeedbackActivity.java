/*
 * Collects feedback text, a contact string and optional pictures, uploads the pictures to OSS and
 * then posts everything to the feedback API. Picked picture paths go into localPicList, which the
 * grid adapter shows. submit either posts at once or starts one upload per local picture. Each
 * successful upload adds a URL to ossPicList, and when its count equals the local count the post
 * is sent with those URLs joined by commas. Adding or deleting a picture discards earlier upload
 * results and the isSummitPic flag, so the next submit uploads again.
 */
package com.velbevo.sns.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.PicAddAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    private static final int MAX_SIZE = 3;
    private PicAddAdapter adpter;
    Button btnSubmit;
    EditText edtContact;
    EditText edtFeedBack;
    ImageView imgBack;
    /**
     * True when ossPicList holds URLs for exactly the current local pictures; submit then skips
     * uploading.
     */
    private boolean isSummitPic;
    private List<String> localPicList;
    GridView picGrid;
    TextView tvTitle;
    /**
     * Null until the first upload of a round succeeds, and reset to null whenever the picture list
     * changes; getImgIds sends an empty images value while it is null or empty.
     */
    private List<String> ossPicList = null;
    private AliOssUtil ossUtil = null;
    /**
     * Shared reply handler for the feedback post: code "0" shows a toast and closes the screen,
     * and any other code shows the server message.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onFail(Object response) {
            FeedbackActivity.this.hideLoadingDialog();
        }

        @Override
        public void onSuccess(Object response) {
            FeedbackActivity.this.hideLoadingDialog();
            BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(FeedbackActivity.this, R.string.submit_success_toast);
                FeedbackActivity.this.finish();
                return;
            }
            ToastUtils.showToast(FeedbackActivity.this, baseBean.getMsg());
        }
    };
    private PicAddAdapter.OnClickListener adapterClickListener = new PicAddAdapter.OnClickListener() {
        @Override
        public void delete(int position) {
            // position indexes localPicList, the list the adapter was built on in initView.
            FeedbackActivity.this.localPicList.remove(position);
            FeedbackActivity.this.isSummitPic = false;
            FeedbackActivity.this.ossPicList = null;
            FeedbackActivity.this.adpter.notifyDataSetChanged();
        }

        @Override
        public void add() {
            // MAX_SIZE is passed on every add, and picAddCallBack appends the picked pictures to
            // the existing list.
            PicAndVideoUtils.getInstatce().customMultiSelectPic(FeedbackActivity.this, MAX_SIZE, FeedbackActivity.this.picAddCallBack);
        }
    };
    private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(ImageMultipleResultEvent imageMultipleResultEvent) {
            for (MediaBean bean : imageMultipleResultEvent.getResult()) {
                // The small thumbnail path is what gets kept and later uploaded, not the full-size
                // original.
                FeedbackActivity.this.localPicList.add(bean.getThumbnailSmallPath());
            }
            FeedbackActivity.this.isSummitPic = false;
            FeedbackActivity.this.ossPicList = null;
            FeedbackActivity.this.adpter.notifyDataSetChanged();
        }
    };
    private com.velbevo.sns.oss.Callback ossCallBack = new com.velbevo.sns.oss.Callback() {
        @Override
        public void onSuccess(Object request, Object result, String url) {
            String ossUrl = FeedbackActivity.this.ossUtil.appendOssHost(url);
            if (FeedbackActivity.this.ossPicList == null) {
                FeedbackActivity.this.ossPicList = new ArrayList<>();
            }
            // URLs are appended in the order this callback is called.
            FeedbackActivity.this.ossPicList.add(ossUrl);
            // Submit once every local picture has been uploaded
            if (FeedbackActivity.this.ossPicList.size() == FeedbackActivity.this.localPicList.size()) {
                // Once set, a later submit with the same pictures posts directly and does not upload again.
                FeedbackActivity.this.isSummitPic = true;
                FeedbackActivity.this.submitFeedbackToServer();
            }
        }

        @Override
        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
            // The loading dialog is hidden and no post is made; URLs already collected stay in
            // ossPicList until submit clears them for the next try.
            runOnUiThread(() -> ToastUtils.showToast(FeedbackActivity.this, R.string.pic_upload_fail));
            FeedbackActivity.this.hideLoadingDialog();
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        this.tvTitle.setText("意见反馈");
        this.localPicList = new ArrayList<>();
        this.adpter = new PicAddAdapter(this, this.localPicList);
        this.adpter.setClickListener(this.adapterClickListener);
        this.picGrid.setAdapter(this.adpter);
        this.ossUtil = new AliOssUtil();
    }

    public void back() {
        finish();
    }

    public void submit() {
        List<String> list = this.localPicList;
        // Posts at once when there are no pictures, with an empty images value, or when the
        // current pictures are already uploaded, reusing their URLs.
        if (list == null || list.isEmpty() || this.isSummitPic) {
            submitFeedbackToServer();
            return;
        }
        showLoadingDialog();
        // Clearing leftovers from a failed or partial round keeps the count check in ossCallBack
        // aligned: with 3 local pictures, it fires on the third success of this round and not
        // earlier.
        List<String> list2 = this.ossPicList;
        if (list2 != null) {
            list2.clear();
        }
        for (String path : this.localPicList) {
            this.ossUtil.ossUpload(path, this.ossCallBack);
        }
    }

    private void submitFeedbackToServer() {
        // This also runs at the end of an upload round, while the dialog shown by submit is still
        // up.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(this.callBack, "post", initParams(), "api/User.Info/feedback");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", this.edtFeedBack.getText().toString());
        map.put("images", getImgIds());
        // Only the contact is trimmed; the feedback content is sent as typed.
        map.put("contact", this.edtContact.getText().toString().trim());
        return map;
    }

    private String getImgIds() {
        List<String> list = this.ossPicList;
        String str = "";
        // Example: URLs a and b give "a,b", one URL gives that URL alone, and a null or empty list
        // gives an empty string.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < this.ossPicList.size(); i++) {
                if (i == this.ossPicList.size() - 1) {
                    str = str + this.ossPicList.get(i);
                } else {
                    str = str + this.ossPicList.get(i) + ",";
                }
            }
        }
        return str;
    }
}
