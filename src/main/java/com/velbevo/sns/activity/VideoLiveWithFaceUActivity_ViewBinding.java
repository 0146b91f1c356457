/*
 * Binds the live video call screen's views into a VideoLiveWithFaceUActivity and routes their
 * events to its methods. The constructor looks up each view under the root by id, stores it in the
 * activity's field, and for interactive views attaches a listener that calls one activity method.
 * Twelve click targets and one checkbox are also kept in viewSource fields. unbind() then nulls
 * every activity field and uses those kept views to remove the listeners, so the views no longer
 * refer back to the activity.
 */
package com.velbevo.sns.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleProgressBar;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.GradeView;
import com.velbevo.sns.view.MaxListView;

public class VideoLiveWithFaceUActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and methods are bound; unbind() sets this to null to mark the
   * binding as cleared.
   */
  private VideoLiveWithFaceUActivity target;

  /**
   * Each viewSource field holds one view that got a listener here, in wiring order: expand image,
   * head image, follow button, charge text, buy_wechat text, camera switch, meiyan image, video
   * checkbox, gift image, keyboard image, close image, GL surface and game image.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  private View viewSource11;

  private View viewSource12;

  /**
   * Roots the lookups at the window's decor view, so the activity's content view must already be
   * set.
   */
  public VideoLiveWithFaceUActivity_ViewBinding(VideoLiveWithFaceUActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoLiveWithFaceUActivity_ViewBinding(final VideoLiveWithFaceUActivity target,
      View source) {
    this.target = target;

    View view;
    // Views bound this way are only stored; a missing id or a view of another class throws, naming
    // the field in the message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // A view that is both a field and a click target is found once with findRequiredView, cast
    // into the field, then kept in a viewSource field for unbind().
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    viewSource = view;
    // The debouncing listener ignores clicks that follow too quickly on an earlier one, so a fast
    // double tap calls showLocalVideo() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocalVideo();
      }
    });
    target.remoteWindowLayout = Utils.findRequiredViewAsType(source, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    // follow_btn is typed as a TextView here, so the layout may use any TextView subclass for it.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'addAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttention();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    // CircleProgressBar is a custom view class; the lookup throws if the view under this id is not
    // one.
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendOrBuyWechat();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // The checkbox is wired through OnCheckedChangeListener rather than a click listener, so
    // muteVideo also runs when its checked state is changed from code, not only by a tap.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewSource7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the button and its new checked state through unchanged.
        target.muteVideo(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftSurfaceView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", MaxListView.class);
    // This surface has no field in the activity; it is kept only so its click and touch listeners
    // can be removed.
    view = Utils.findRequiredView(source, R.id.gl_surface_view, "method 'switchVideo' and method 'ontouch'");
    viewSource11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // switchVideo receives the clicked view itself.
        target.switchVideo(p0);
      }
    });
    // The touch listener runs before the view's own touch handling; when ontouch returns true the
    // event is consumed and the click listener above does not fire for it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ontouch(p1);
      }
    });
    // Like the surface, the game image has no field and is tracked only for listener removal.
    view = Utils.findRequiredView(source, R.id.play_game_img, "method 'playGame'");
    viewSource12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
  }

  /**
   * Must be called at most once; it clears the activity's fields first, then the listeners,
   * working from a local copy of target because this.target is already null.
   */
  @Override
  public void unbind() {
    VideoLiveWithFaceUActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned; the surface and game image were never
    // stored in the activity, so they have no entry here.
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.rlLocalVideoMask = null;
    target.rlLocalVideoShrink = null;
    target.imgMyAvatar = null;
    target.imgVideoExpand = null;
    target.remoteWindowLayout = null;
    target.imgHead = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvFollow = null;
    target.tvTotalTime = null;
    target.tvGoldLackTips = null;
    target.layoutBottomRight = null;
    target.rlTimeRemain = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvCharge = null;
    target.tvBuyWechat = null;
    target.ivUserStatus = null;
    target.imgSwitchCamera = null;
    target.imgMeiyan = null;
    target.rlCloseLocakVideo = null;
    target.cbLocalVideo = null;
    target.imgSendGift = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.llBottom = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.lvMessage = null;

    // Removing each listener drops the reference to the activity that the listener holds through
    // the captured target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    ((CompoundButton) viewSource7).setOnCheckedChangeListener(null);
    // viewSource7 was the checkbox, so it was cleared just before through
    // setOnCheckedChangeListener rather than setOnClickListener.
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
    // The surface had two listeners, so both are removed.
    viewSource11.setOnClickListener(null);
    viewSource11.setOnTouchListener(null);
    viewSource11 = null;
    // Last listener removed; after this the binding holds no views.
    viewSource12.setOnClickListener(null);
    viewSource12 = null;
  }
}
