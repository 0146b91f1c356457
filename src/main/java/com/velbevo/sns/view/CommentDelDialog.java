/*
 * Sends a delete request for one comment when its delete button is clicked, then closes itself and
 * notifies a refresh listener on success. The constructor inflates the layout and binds tvDelete
 * through ButterKnife, and the binding routes clicks to onViewClicked, which calls delComment.
 * setParams supplies the comment id that delComment posts, so it has to be called before the
 * button can be pressed. setOnRefreshListener is optional.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.CountBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.listener.OnRefreshListener;
import com.velbevo.sns.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CommentDelDialog extends AppCompatDialog {


    Button tvDelete;
    private Context mContet;
    private String mParams;
    private OnRefreshListener mOnRefreshListener;

    public CommentDelDialog(@NonNull Context context) {
        super(context);
        mContet = context;
        setContentView(R.layout.comment_del_dialog);
        // Must follow setContentView, because the binding looks up tv_delete in the inflated
        // layout and throws if it is absent.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }


    public void onViewClicked() {
        delComment();
    }

    public void setParams(String id) {
        mParams = id;
    }

    /**
     * Posts the stored id as the "id" form field. The response string is parsed as a BaseBean of
     * CountBean, and only code "0" counts as success.
     */
    private void delComment() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", mParams);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failMsg) {
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument CountBean, so Gson
                // can build the nested bean type instead of an erased one.
                Type type = new TypeToken<BaseBean<CountBean>>(){}.getType();
                BaseBean<CountBean> bean = gson.fromJson((String) o,type);

                if("0".equals(bean.getCode())){
                    // Dismisses only when still showing, since the response can arrive after the
                    // user has already closed the dialog.
                    if(isShowing())
                        dismiss();
                    // The refresh runs after the dismiss and is skipped when no listener was set.
                    if(mOnRefreshListener!=null)
                        mOnRefreshListener.refresh();
                }else{
                    // Any other code shows the server's msg text as a toast and leaves the dialog
                    // open, so the user can tap again.
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), bean.getMsg());
                }

            }
        }, "post", params, "api/home.Cityvideo/commentdel");

    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }
}
