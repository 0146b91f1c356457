/*
 * Runs a screen for recording, playing back, uploading and deleting a voice signature of 3 to 10
 * seconds. Every action changes the single status field and then calls setViewByStatus, which
 * redraws the buttons, tips and timers for that state; initView picks the first state from saved
 * preferences. One main-thread Handler carries two timers: a one-second tick message that counts
 * recordTime and stops recording at the limit, and a 100 ms runnable that fills pbTime during
 * recording and playback. A recording is written under the cache directory; upload first sends
 * that file to OSS and then registers the resulting URL and length with the server, which moves
 * the screen to CHECKING.
 */
package com.velbevo.sns.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.utils.AliOssUtil;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.CircleProgressBar;
import com.velbevo.sns.voice.AudioPlayerUtil;
import com.velbevo.sns.voice.AudioRecorderUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 录制语音签名
 */
public class VoiceSignatureActivity extends BaseActivity
{
    
    ImageView imgBack;
    
    TextView tvTitle;
    
    TextView tvDelete;
    
    ImageView imgHead;
    
    TextView tvRecordTime;
    
    TextView tvRecord;

    TextView tvTips;
    
    ImageView imgPlay;
    
    TextView tvPlayTime;
    
    CircleProgressBar pbTime;
    // 录制或播放时显示进度的View，由handler定时更新
    
    TextView tvUpload;
    
    /**
     * Current screen state; setViewByStatus reads it, so every assignment must be followed by a
     * setViewByStatus call for the views to catch up.
     */
    private Status status = Status.UNRECORD;
    
    /**
     * In seconds; the tick handler stops the recorder itself when recordTime reaches this value.
     */
    private static final int MAX_RECORD_TIME = 10; // 录制的最长时间
    
    /**
     * In seconds; recordTime must reach this value before the stop button is enabled.
     */
    private static final int MIN_RECORD_TIME = 3; // 录制的最短时间
    
    /**
     * Identifies the one-second recording tick, so pauseRecord can drop pending ticks with
     * removeMessages without touching the progress runnable.
     */
    private static final int MESSAGE_WHAT = 1;
    
    /**
     * Milliseconds between progress redraws, and the amount added to updateTime on each run.
     */
    private static final int UPDATE_INTERVAL = 100;
    // 当前Activity录制或播放的状态
    private enum Status
    {
        // 未录音
        UNRECORD,
        // 审核中
        CHECKING,
        // 审核通过
        CHECK_SUCCESS,
        // 录制用时0-3秒
        RECORDING_TOO_SHORT,
        // 录制用时3-10秒
        RECORDING_NORMA,
        // 录制完成
        RECORDE_COMPLETE,
        // 播放中
        PLAY,
        // 播放结束
        PAUSE,
    }
    
    /**
     * Progress loop shared by recording and playback: it reposts itself every UPDATE_INTERVAL ms
     * until updateTime, in ms, reaches totalTime, in seconds. Example: updateTime 2500 and
     * totalTime 10 give 2500*100/10000 = 25 on the bar.
     */
    private Runnable updateProgressRunnable= new Runnable()
    {
        @Override
        public void run()
        {
            // 设置播放进度
            pbTime.setProgress(updateTime * 100 / (totalTime * 1000));
            pbTime.invalidate();
            // 判断当前是否播放结束
            if(updateTime / 1000.f >= totalTime)
            {
                // The end-of-playback switch to PAUSE happens only while isPlay is set; during
                // recording the loop just stops posting and the tick handler handles the stop.
                if(isPlay)
                {
                    handler.removeCallbacks(this);
                    status = Status.PAUSE;
                    setViewByStatus();
                    isPlay = false;
                }
            }
            else
            {
                // Reposting before adding means the next run sees the advanced time; with
                // totalTime 4.312 the loop ends on the run where updateTime is 4400, the first
                // multiple of 100 at or past 4312.
                handler.postDelayed(this, UPDATE_INTERVAL);
                updateTime += UPDATE_INTERVAL;
            }
            
        }
    };
    
    /**
     * Milliseconds elapsed in the current recording or playback, reset to 0 by record and play.
     */
    private float updateTime;
    
    /**
     * Length in seconds that the progress bar is scaled to: MAX_RECORD_TIME while recording, the
     * measured length after a manual stop, or the saved preference value on entry.
     */
    private float totalTime;
    
    private AudioRecorderUtil recorderUtil;
    
    private AudioPlayerUtil playerUtil;
    
    private String localFilePath; // 本地文件路径
    
    private String ossFilePath;  // OSS文件路径
    
    private AliOssUtil ossUtil;

    /**
     * Whole seconds counted by the tick handler; it is both the number shown while recording and
     * the length sent to the server.
     */
    private int recordTime; // 录制用时

    /**
     * Wall-clock start in ms, used only by pauseRecord to measure the real length.
     */
    private long recordStartTime; // 录制开始时间

    /**
     * The state that playback started from, so PAUSE can restore the right record button (disabled
     * while under review, re-record otherwise).
     */
    private Status statusBeforePlay = Status.UNRECORD; // 播放前的状态
    
    /**
     * Created on the main thread, so both the tick messages and updateProgressRunnable run there
     * and may touch views directly.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Runs once per second after record; the third tick moves RECORDING_TOO_SHORT to
            // RECORDING_NORMA, and the tenth forces RECORDE_COMPLETE.
            recordTime++;
            // Stopping is first allowed once MIN_RECORD_TIME is reached (recordTime 3). Until then
            // tvRecord stays disabled in RECORDING_TOO_SHORT.
            if(recordTime >= MIN_RECORD_TIME)
            {
                status = Status.RECORDING_NORMA;
            }
            if(recordTime >= MAX_RECORD_TIME)
            {
                // 如果录制的时间到达最大时长
                status = Status.RECORDE_COMPLETE;
                tvRecordTime.setText(String.valueOf(MAX_RECORD_TIME));
                // At the hard limit the length is taken as exactly MAX_RECORD_TIME rather than
                // measured, unlike pauseRecord.
                totalTime = MAX_RECORD_TIME;
                recorderUtil.stop();
                handler.removeCallbacks(updateProgressRunnable);
            }
            
            // Not rescheduling at the limit ends the tick chain, so recordTime stays at 10.
            if(recordTime < MAX_RECORD_TIME)
            {
                // 如果当前的录制时间没有到达最大时长，继续发消息1S间隔发消息更新自己
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
            }
            
            setViewByStatus();
        }
    };
    
    /**
     * True while playback is running; set and cleared inside setViewByStatus for PLAY and PAUSE,
     * and read by playOrPause and the progress loop.
     */
    private boolean isPlay;

    /**
     * Saved review state as a string: "1" under review, "2" approved, anything else treated as not
     * recorded.
     */
    private String voiceStatus;
    
    /**
     * Intent extra; when non-empty it hides delete under review and makes a successful upload post
     * an EventBus event.
     */
    private String strVoiceStatus;

    /**
     * Saved length string shown in the review states; it is not updated by a new upload.
     */
    private String timeLength;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here rather than in initView; uploadToOss depends on it.
        ossUtil = new AliOssUtil();

    }
    
    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Null when the caller passes no extra, which the checks later treat the same as empty.
        strVoiceStatus = getIntent().getStringExtra("upload_voice_signature");
    }


    @Override
    public void initView()
    {
        super.initView();
        
        String userAvatar = UserPreferenceUtil.getInstance().getString("user_avator", "");
        // Avatar URL from preferences drawn as a circle, with the default head image when loading
        // fails.
        Glide.with(this).load(userAvatar).error(R.mipmap.default_head).transform(new CircleCrop()).into(imgHead);
        
        tvTitle.setText("编辑语音签名");
        tvDelete.setText("删除");
        tvDelete.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
        tvDelete.setVisibility(View.VISIBLE);
        
        // The recorder is given the cache directory, the same directory play and send look in for
        // the .amr file.
        recorderUtil = new AudioRecorderUtil(getCacheDir().getAbsolutePath());
        playerUtil = new AudioPlayerUtil();

        voiceStatus = UserPreferenceUtil.getInstance().getString("voiceStatus", "0"); // 语音签名状态 0:未上传 1:审核中 2:审核通过
        ossFilePath = UserPreferenceUtil.getInstance().getString("voiceSignature", "");

        timeLength = UserPreferenceUtil.getInstance().getString("voiceSignatureTime", "");
        // A saved length lets the progress bar scale correctly when playing back the uploaded
        // file; Float.valueOf throws NumberFormatException if the saved text is not numeric.
        if(!TextUtils.isEmpty(timeLength)){
            totalTime = Float.valueOf(timeLength);
        }
        
        if("1".equals(voiceStatus))
        {
            // 审核中
            status = Status.CHECKING;

        }else if("2".equals(voiceStatus)){
            // 审核成功
            status = Status.CHECK_SUCCESS;
        }else{

            // 未录制
            status = Status.UNRECORD;
        }

        setViewByStatus();
    
    }

    private void setViewByStatus()
    {
        // Each main state sets the full set of views; PLAY and PAUSE change only the record
        // button, play icon and progress bar, so the rest keeps what the previous state showed.
        switch(status)
        {
            case UNRECORD:
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                tvRecordTime.setText("请录制");
                tvRecordTime.setTextSize(16);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                tvRecord.setText("点击录制");
                tvRecord.setEnabled(true);
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            
            case CHECKING:
                // A non-empty strVoiceStatus, passed in through the intent, hides delete while
                // under review. PAUSE keeps re-recording disabled when playback began under review.
                if(!TextUtils.isEmpty(strVoiceStatus)){
                    tvDelete.setVisibility(View.GONE);
                }else{
                    tvDelete.setVisibility(View.VISIBLE);
                }
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                tvTips.setText("审核中");
                tvPlayTime.setVisibility(View.VISIBLE);

                tvPlayTime.setText(getString(R.string.time_length,timeLength));
                LogUtil.debug("setViewByStatus","timeLength="+timeLength);
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("审核中...");
                tvRecord.setEnabled(false);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            
            case CHECK_SUCCESS:
                tvDelete.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                tvTips.setText("审核通过");
                tvPlayTime.setVisibility(View.VISIBLE);

                tvPlayTime.setText(getString(R.string.time_length,timeLength));
                tvRecordTime.setVisibility(View.GONE);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);
                tvUpload.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                pbTime.setVisibility(View.GONE);
                break;
            case RECORDING_TOO_SHORT:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_recording_gray);
                tvRecord.setEnabled(false);
                pbTime.setVisibility(View.VISIBLE);
                break;
            
            case RECORDING_NORMA:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));
                tvRecord.setText("录制中...");
                imgPlay.setVisibility(View.GONE);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_record_pause);
                tvRecord.setEnabled(true);
                pbTime.setVisibility(View.VISIBLE);
                break;
            
            case RECORDE_COMPLETE:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");
                tvDelete.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.VISIBLE);
                // Shows the counted whole seconds, e.g. a stop after 4.3 s shows 4, while playback
                // progress uses the exact 4.3.
                tvPlayTime.setText(getString(R.string.time_length,String.valueOf(recordTime)));
                tvUpload.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);
                pbTime.setVisibility(View.GONE);
                break;
            
            case PAUSE:
                // Clearing isPlay here is what makes the next playOrPause call start playback
                // again.
                isPlay = false;
                imgPlay.setImageResource(R.mipmap.voice_record_play);
                if(statusBeforePlay == Status.CHECKING){
                    tvRecord.setText("审核中...");
                    tvRecord.setEnabled(false);
                    tvRecord.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                    setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                }else{
                    tvRecord.setText("点击重录");
                    tvRecord.setEnabled(true);
                    tvRecord.setTextColor(ContextCompat.getColor(this,R.color.cFF4636));
                    setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);
                }
                pbTime.setVisibility(View.GONE);
                break;
            
            case PLAY:
                isPlay = true;
                imgPlay.setImageResource(R.mipmap.voice_play_pause);
                tvRecord.setTextColor(ContextCompat.getColor(this,R.color.color_FFB6B6B6));
                tvRecord.setEnabled(false);
                tvRecord.setText("播放中...");
                // Written even though tvRecordTime may be hidden in the state playback started
                // from.
                setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                pbTime.setVisibility(View.VISIBLE);
                break;
            
        
        }
    }
    
    @Override
    public int initContentView()
    {
        return R.layout.activity_voice_signature_record;
    }
    
    public void back()
    {
        finish();
    }


    /**
     * Only RECORDING_NORMA stops; every other state that lets the click through starts a fresh
     * recording, which also covers re-recording after completion or approval.
     */
    public void onRecordBtnClick()
    {
        if(Status.RECORDING_NORMA == status)
        {
            // 正在录制
            pauseRecord();
        }
        else
        {
            // 开始录制
            record();
        }
    }

    /**
     * Toggles on isPlay, which setViewByStatus keeps in step with PLAY and PAUSE.
     */
    public void playOrPause()
    {
        if(isPlay)
        {
            pausePlay();
        }
        else
        {
            play();
        }
    }

    public void upload()
    {
        send();
    }
    
    public void delete()
    {
        showLoadingDialog();
        // On a success reply with code "0" and data present the screen returns to UNRECORD; any
        // other reply leaves the state unchanged without a message.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    ToastUtils.showToast(VoiceSignatureActivity.this, "删除成功");
                    status = Status.UNRECORD;
                    setViewByStatus();
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
        },"post",initDeleteParams(),"api/User.Info/delVoiceSignature");
    }

    /**
     * Sends no fields, so the server must identify the user some other way.
     */
    private HashMap<String, String> initDeleteParams() {
        HashMap<String,String> params = new HashMap<>();
        return params;
    }

    /**
     * Restarts the progress loop from 0 over a 10 s scale before the first tick, so the bar and
     * the seconds counter start together.
     */
    private void record()
    {
        
        updateTime = 0;
        totalTime = MAX_RECORD_TIME;
        pbTime.setProgress(0);
        
        handler.post(updateProgressRunnable);
        
        recordTime = 0;
        status = Status.RECORDING_TOO_SHORT;
        setViewByStatus();
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
        // A millisecond timestamp names the file, so each recording gets a new name and play and
        // send pick up the latest one.
        localFilePath = System.currentTimeMillis() + "";
        recordStartTime = System.currentTimeMillis();
        recorderUtil.start(localFilePath);
    }

    /**
     * Both the progress runnable and any pending tick are removed before stopping, so recordTime
     * cannot advance after the recorder stops.
     */
    private void pauseRecord()
    {
        handler.removeCallbacks(updateProgressRunnable);
        handler.removeMessages(MESSAGE_WHAT);
        recorderUtil.stop();
        status = Status.RECORDE_COMPLETE;
        // Real elapsed recording time, so later playback progress is scaled to the real length rather
        // than to 10 seconds.
        totalTime = (System.currentTimeMillis() - recordStartTime) / 1000f;
        setViewByStatus();
    }

    /**
     * The UI is switched to PAUSE before the player stops, so isPlay is already false by then.
     */
    private void pausePlay()
    {
        handler.removeCallbacks(updateProgressRunnable);
        status = Status.PAUSE;
        setViewByStatus();
        playerUtil.stop();
    }
    
    /**
     * Prefers this session's local recording; when it does not exist, the saved remote URL is
     * played.
     */
    private void play()
    {
        File file = new File(getCacheDir()+"/"+localFilePath+".amr");
        if(file.exists())
        {
            // 文件存在就使用本地未上传的文件
            playerUtil.startPlay(file);
        }
        else if(!TextUtils.isEmpty(ossFilePath))
        {
            // 文件不存在就播放OSS上的文件
            playerUtil.startPlay(ossFilePath);
        }
        // Resuming from PAUSE keeps the earlier saved state, so a pause-play-pause cycle under
        // review still shows the disabled button.
        if(status != Status.PAUSE)
        {
            statusBeforePlay = status;
        }
        status = Status.PLAY;
        
        // Playback always restarts from the beginning, so the progress bar starts at 0 too.
        updateTime =0;
        pbTime.setProgress(0);
        
        handler.post(updateProgressRunnable);
        
        setViewByStatus();
    }
    
    /**
     * 发送录制文件
     */
    private void send()
    {
        // Uses the same path play checks, built from the cache directory and localFilePath.
        uploadToOss(getCacheDir()+"/"+localFilePath+".amr");
    }
    
    
    private void uploadToOss(String absolutePath)
    {
        showLoadingDialog();
        // The loading dialog shown here stays up on success and is hidden only by
        // addVoiceSignature's callbacks.
        ossUtil.ossUpload(absolutePath, new Callback()
        {
            @Override
            public void onSuccess(Object request, Object result, String objectKey)
            {
                // The object key from OSS is turned into a full URL, which is what the server
                // receives and what play falls back to.
                ossFilePath = ossUtil.appendOssHost(objectKey);
                addVoiceSignature();
            }
            
            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException)
            {
                // The toast is posted to the UI thread because this callback may arrive off the
                // main thread.
                runOnUiThread(() -> ToastUtils.showToast(VoiceSignatureActivity.this, "上传失败"));
                hideLoadingDialog();
            }
        });
    }
    
    private void addVoiceSignature()
    {
        // Only code "0" with non-null data counts as success; any other reply shows the server
        // message and keeps the current state.
        NetRequest.getInstance().loadNetData(new CallBack()
        {
            @Override
            public void onSuccess(Object result)
            {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String)result, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    ToastUtils.showToast(VoiceSignatureActivity.this, "上传成功");
                    // After upload the screen enters review state, which disables re-recording
                    // until the review ends.
                    status = Status.CHECKING;
                    setViewByStatus();
                    if (!TextUtils.isEmpty(strVoiceStatus))
                    {
                        EventBus.getDefault().post("voice_stauts_event");
                    }
                    // The played time is replaced with this recording's length, as sent.
                    tvPlayTime.setText(getString(R.string.time_length,recordTime));
                }else{
                    ToastUtils.showToast(VoiceSignatureActivity.this,baseBean.getMsg());
                }
            }
            
            @Override
            public void onFail(Object error)
            {
                hideLoadingDialog();
            }
        },"post",initAddParams(),"api/User.Info/addvoicesignature");
    }
    
    /**
     * The length is sent as whole seconds from recordTime, e.g. "4" for a 4.3 s recording stopped
     * by hand.
     */
    private HashMap<String, String> initAddParams()
    {
        HashMap<String,String> params=  new HashMap<>();
        params.put("voice_signature",ossFilePath);
        params.put("voice_signature_time",String.valueOf(recordTime));
        return params;
    }

    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Passing null removes every pending tick and progress run, so neither touches views after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Guarded because both utilities are created in initView rather than at construction.
        if(playerUtil != null)
        {
            playerUtil.playEndOrFail(false);
        }
        if(recorderUtil != null)
        {
            recorderUtil.cancel();
        }
    }

    /**
     * 设置 TextView 上面的 Drawable
     * @param textView 要设置的 TextView
     * @param resId Drawable 的 ResId
     */
    private void setTopCompoundDrawable(TextView textView, int resId)
    {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon is not sized.
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null,drawable,null,null);
    }
    
    /**
     * Formats the seconds through the record_time string and shows all but the last character at
     * 35dp and the last at 20dp; e.g. a five-character result gets characters 0 to 3 large and
     * character 4 small.
     */
    private void setSecondsSpanText(TextView text, String second)
    {
        Spannable spannable = new SpannableString(getString(R.string.record_time, second));
        spannable.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this,35)), 0, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(this,20)), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannable);
    }


}
