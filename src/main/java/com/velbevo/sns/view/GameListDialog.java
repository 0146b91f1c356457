/*
 * Bottom-anchored dialog showing two horizontal, snapping carousels of GameBean items, games and
 * true words, which a radio group switches between. Each carousel's scroll listener adds every
 * horizontal delta to an offset and divides it by pageWidth to get the current index. It then
 * scales the neighbouring item views so the centred one is tallest. When scrolling stops, the
 * select flag moves from the last index to the current one and the "n/size" counter is redrawn.
 * sendGame reads the current index of the shown carousel and passes that item's id to the
 * registered OnClickListener.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbevo.sns.R;
import com.velbevo.sns.adapter.GameAdapter;
import com.velbevo.sns.bean.GameBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListDialog extends Dialog {

    private static final String TAG = "GameListDialog";

    @BindView(R.id.game_recycler_view)
    RecyclerView rvGame;
    @BindView(R.id.true_words_recycler_view)
    RecyclerView rvTrueWords;
    @BindView(R.id.game_rv)
    RadioButton rbGame;
    @BindView(R.id.true_words_rv)
    RadioButton rbTrueWords;
    @BindView(R.id.num_tv)
    TextView tvNum;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.send_btn)

    Button btnSend;
    private Context context;

    private List<GameBean> gameList;
    private List<GameBean> trueWordsList;

    private GameAdapter gameAdapter;
    private GameAdapter trueWordsAdapter;

    private Drawable navigationDrawable;

    /**
     * Smallest vertical scale for items beside the current one; the current item shrinks from 1
     * toward this as it leaves centre.
     */
    private float scale = 0.8f;
    /**
     * Index whose item carries the select flag, so the idle handler can clear it before marking
     * the new one.
     */
    private int lastGamePosition;
    private int lastTrueWordsPosition;
    /**
     * Index derived from the offset in computeGameRvCurrentItemPos; used for scaling, selection,
     * the counter and sendGame.
     */
    private int currentGamePositon;
    private int currentTrueWordsPositon;
    private int currentGameOffset;//当前滑动距离
    private int currentTrueWordsOffset;//当前滑动距离
    /**
     * Chooses which list sendGame reads; the radio group listener flips it.
     */
    private boolean isShowGame = true;
    private int pageWidth;
    private OnClickListener onClickListener;
    /**
     * "1" gives the inviting wording and keeps the send button on both tabs; any other value
     * changes the wording and hides the button on the true-words tab.
     */
    private String userType;

    public GameListDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        // Lists start empty so the adapters built in initView get non-null data before the setters
        // run.
        gameList = new ArrayList<>();
        trueWordsList = new ArrayList<>();
        userType = "1";
        initView();
    }

    /**
     * Replaces the game data and redraws the counter from the kept index, e.g. index 0 with 5
     * items shows "1/5"; the true-words setter leaves the counter alone until its tab is checked.
     */
    public void setGameList(List<GameBean> gameList) {
        this.gameList = gameList;
        gameAdapter.setNewData(gameList);
        setNumSpannableString(currentGamePositon + 1, this.gameList.size());
    }

    public void setTrueWordsList(List<GameBean> trueWordsList) {
        this.trueWordsList = trueWordsList;
        trueWordsAdapter.setNewData(trueWordsList);
    }

    private void initView() {
        // Content must be set before ButterKnife.bind, which looks the views up in it; every later
        // line here uses the bound fields.
        setContentView(R.layout.game_dialog);
        ButterKnife.bind(this);
        gameAdapter = new GameAdapter();
        gameAdapter.setNewData(gameList);
        rvGame.addOnScrollListener(onGameRvScrollListener);
        rvGame.setAdapter(gameAdapter);
        rvGame.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // LinearSnapHelper settles each scroll with an item centred, so scrolling stops on an item
        // rather than between two.
        new LinearSnapHelper().attachToRecyclerView(rvGame);

        trueWordsAdapter = new GameAdapter();
        trueWordsAdapter.setNewData(trueWordsList);
        rvTrueWords.addOnScrollListener(onTrueWordsRvScrollListener);
        rvTrueWords.setAdapter(trueWordsAdapter);
        rvTrueWords.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(rvTrueWords);

        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        // setCompoundDrawables draws a drawable only within its bounds, so they are set once here
        // before the radio listener gives it to either button.
        navigationDrawable = ContextCompat.getDrawable(context, R.drawable.navigation_drawable);
        navigationDrawable.setBounds(0, 0, navigationDrawable.getMinimumWidth(), navigationDrawable
                .getIntrinsicHeight());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero dim leaves the screen behind undimmed; the window spans full width at the bottom
        // and wraps its content height.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Width of one page, 85% of the first value from SystemUtils.getDeviceWh, e.g. 1000 gives
        // 850; offsets are divided by it to get indexes.
        pageWidth = (int) (SystemUtils.getDeviceWh(context)[0] * 0.85);
    }


    private OnScrollListener onGameRvScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // An empty list or an index past its end throws from get; the exception is printed
                // and the selection and counter stay as they were.
                try {
                    gameList.get(lastGamePosition).setSelect(false);
                    gameList.get(currentGamePositon).setSelect(true);
                    lastGamePosition = currentGamePositon;
                    gameAdapter.notifyDataSetChanged();
                    setNumSpannableString(currentGamePositon + 1, gameList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // RecyclerView also reports onScrolled with zero deltas, e.g. after a layout pass;
            // those carry no horizontal movement and are skipped.
            if (dx == 0) {
                return;
            }
            currentGameOffset += dx;
            // The index is recomputed before scaling because the scale rate is measured from the
            // new current index.
            computeGameRvCurrentItemPos();
            onGameRvScrolledChangedCallback();
        }
    };

    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Game tab: underline on rbGame, game carousel and send button shown with wording by
            // userType, counter from the game index.
            if (R.id.game_rv == checkedId) {
                rbGame.setCompoundDrawables(null, null, null, navigationDrawable);
                rbTrueWords.setCompoundDrawables(null, null, null, null);
                rvGame.setVisibility(View.VISIBLE);
                rvTrueWords.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                if ("1".equals(userType)) {
                    btnSend.setText("邀请表演");
                } else {
                    btnSend.setText("为他表演");
                }
                isShowGame = true;
                setNumSpannableString(currentGamePositon + 1, gameList.size());
            } else {
                rbGame.setCompoundDrawables(null, null, null, null);
                rbTrueWords.setCompoundDrawables(null, null, null, navigationDrawable);
                rvGame.setVisibility(View.GONE);
                rvTrueWords.setVisibility(View.VISIBLE);
                if ("1".equals(userType)) {
                    btnSend.setVisibility(View.VISIBLE);
                    btnSend.setText("发送问题");
                } else {
                    btnSend.setVisibility(View.GONE);
                }
                isShowGame = false;
                setNumSpannableString(currentTrueWordsPositon + 1, trueWordsList.size());
            }
        }
    };
    private OnScrollListener onTrueWordsRvScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // As for the games, a position outside the list is printed and the update
                // skipped.
                try {
                    trueWordsList.get(lastTrueWordsPosition).setSelect(false);
                    trueWordsList.get(currentTrueWordsPositon).setSelect(true);
                    lastTrueWordsPosition = currentTrueWordsPositon;
                    trueWordsAdapter.notifyDataSetChanged();
                    setNumSpannableString(currentTrueWordsPositon + 1, trueWordsList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dx == 0) {
                return;
            }
            currentTrueWordsOffset += dx;
            computeTrueWordsRvCurrentItemPos();
            onTrueWordsRvScrolledChangedCallback();
        }
    };


    /**
     * rate is the offset's distance from the current index's page start, in pages; e.g. pageWidth
     * 850, index 1, offset 1275 gives 0.5, so the current item scales to 0.9 and its neighbours to
     * 0.9. The 0.0001 floor keeps rate above zero.
     */
    private void onGameRvScrolledChangedCallback() {
        float rate = (float) Math.max(Math.abs(currentGameOffset - currentGamePositon * pageWidth) * 1.0 / pageWidth,
                0.0001);
        View leftView = null;
        View currentView = null;
        View rightView = null;
        // A neighbour is looked up only when the index has an item on that side;
        // findViewByPosition returns null for items not laid out, hence the null checks below.
        if (currentGamePositon > 0) {
            leftView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon - 1);
        }
        currentView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon);


        if (currentGamePositon < rvGame.getAdapter().getItemCount() - 1) {
            rightView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon + 1);
        }

        if (leftView != null) {
            // scale:0.8~1
            leftView.setScaleY(scale + (1 - scale) * rate);

        }
        if (currentView != null) {
            // scale:1~0.8
            currentView.setScaleY((scale - 1) * rate + 1);

        }
        if (rightView != null) {
            // scale:0.8~1
            rightView.setScaleY(scale + (1 - scale) * rate);
        }
    }

    private void computeGameRvCurrentItemPos() {
        // The index is left unchanged until pageWidth is positive, since dividing by it would give
        // no usable index.
        if (pageWidth <= 0) {
            return;
        }
        boolean pageChanged = false;
        // 滑动超过半页说明已翻页
        if (Math.abs(currentGameOffset - currentGamePositon * pageWidth) >= pageWidth / 2) {
            pageChanged = true;
        }
        // E.g. pageWidth 850, index 0: an offset of 430 reaches 425, so the index becomes
        // round(430/850) = 1; at 400 it stays 0.
        if (pageChanged) {
            currentGamePositon = Math.round(currentGameOffset / (float) pageWidth);
        }
        LogUtil.error(TAG, "currentGameOffset: " + currentGameOffset + "/currentGamePositon: " +
                currentGamePositon + "/pageWidth: " + pageWidth);
    }

    /**
     * Same half-page rule as the game carousel, applied to the true-words offset and index,
     * without the log line.
     */
    private void computeTrueWordsRvCurrentItemPos() {
        if (pageWidth <= 0) {
            return;
        }
        boolean pageChanged = false;
        // 滑动超过半页说明已翻页
        if (Math.abs(currentTrueWordsOffset - currentTrueWordsPositon * pageWidth) >= pageWidth / 2) {
            pageChanged = true;
        }
        if (pageChanged) {
            currentTrueWordsPositon = Math.round(currentTrueWordsOffset / (float) pageWidth);

        }
    }


    /**
     * Mirrors the game scaling for the true-words carousel: as rate grows, neighbours move toward
     * 1 and the current item toward 0.8.
     */
    private void onTrueWordsRvScrolledChangedCallback() {
        float rate = (float) Math.max(Math.abs(currentTrueWordsOffset - currentTrueWordsPositon * pageWidth) * 1.0
                / pageWidth, 0.0001);
        View leftView = null;
        View currentView = null;
        View rightView = null;
        if (currentTrueWordsPositon > 0) {
            leftView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon - 1);
        }
        currentView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon);


        if (currentTrueWordsPositon < rvTrueWords.getAdapter().getItemCount() - 1) {
            rightView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon + 1);
        }

        if (leftView != null) {
            // scale:0.8~1
            leftView.setScaleY(scale + (1 - scale) * rate);

        }
        if (currentView != null) {
            // scale:1~0.8
            currentView.setScaleY((scale - 1) * rate + 1);

        }
        if (rightView != null) {
            // scale:0.8~1
            rightView.setScaleY(scale + (1 - scale) * rate);
        }
    }

    public void sendGame() {
        // With no listener set, returns without dismissing.
        if (null == onClickListener) {
            return;
        }

        GameBean bean = null;
        // The size check keeps get in range; with an empty list or an index past the end, no id is
        // sent.
        if (isShowGame) {
            if (null != gameList && gameList.size() > currentGamePositon) {
                bean = gameList.get(currentGamePositon);
            }
        } else {
            if (null !=trueWordsList && trueWordsList.size()  > currentTrueWordsPositon){
                bean = trueWordsList.get(currentTrueWordsPositon);
            }
        }
        // Items with an empty id are not sent, but the dialog is still dismissed.
        if (null != bean && !TextUtils.isEmpty(bean.getId())){
            onClickListener.sendGame(bean.getId());
        }
        dismiss();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the id of the item shown when the send button is tapped.
     */
    public interface OnClickListener {
        void sendGame(String id);
    }

    /**
     * Writes to btnSend, so initView must have run; it sets only the game-tab wording, while the
     * true-words tab's text and visibility are applied when that tab is checked.
     */
    public void setUserType(String userType) {
        this.userType = userType;
        if ("1".equals(userType)) {
            btnSend.setText("邀请表演");
        } else {
            btnSend.setText("为他表演");
        }
    }


    /**
     * Draws cPos/size with the index part at 19dp in #323232 and the rest at 14dp in #818181; e.g.
     * cPos 3, size 10 gives "3/10" with spans over 0–1 and 1–4.
     */
    private void setNumSpannableString(int cPos, int size) {
        SpannableString spNum = new SpannableString(cPos + "/" + size);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
        ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#818181"));
        AbsoluteSizeSpan dpSpanMax =
                new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(context, 19));
        AbsoluteSizeSpan dpSpanMin =
                new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(context, 14));
        spNum.setSpan(redSpan, 0, String.valueOf(cPos).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spNum.setSpan(dpSpanMax, 0, String.valueOf(cPos).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spNum.setSpan(graySpan, String.valueOf(cPos).length(), spNum.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        spNum.setSpan(dpSpanMin, String.valueOf(cPos).length(), spNum.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tvNum.setText(spNum);
    }
}
