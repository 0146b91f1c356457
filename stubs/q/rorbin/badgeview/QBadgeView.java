// Small working replacement for q.rorbin BadgeView's QBadgeView: draws a red count bubble (or a
// dot for a negative number, nothing for 0) in the target view's overlay at the chosen gravity.
// One badge per target: binding another badge to the same view takes the place of the old one.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View implements Badge {
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding, offsetX, offsetY;
    private boolean showShadow = true;
    private final View.OnLayoutChangeListener relayout = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            bubble.setBounds(0, 0, r - l, b - t);
        }
    };
    private final Drawable bubble = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
            float h = number < 0 ? padding * 2 : paint.getTextSize() + padding * 2;
            float w = Math.max(h, paint.measureText(text) + padding * 2);
            Rect box = new Rect();
            Gravity.apply(gravity, (int) w, (int) h, getBounds(), (int) offsetX, (int) offsetY, box, target.getLayoutDirection());
            paint.setColor(0xFFE84E40);
            if (showShadow) {
                paint.setShadowLayer(density, 0, density, 0x33000000);
            }
            canvas.drawRoundRect(new RectF(box), h / 2, h / 2, paint);
            paint.clearShadowLayer();
            paint.setColor(Color.WHITE);
            canvas.drawText(text, box.exactCenterX(), box.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        padding = 5 * density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The bubble is added to the target's view overlay, so the target stays where it is in its
     * parent. The library instead wraps the target in a container view that holds the badge.
     */
    @Override
    public Badge bindTarget(View view) {
        if (target != null) {
            target.getOverlay().remove(bubble);
            target.removeOnLayoutChangeListener(relayout);
            BOUND.remove(target);
        }
        QBadgeView old = BOUND.put(view, this);
        if (old != null && old != this) {
            view.getOverlay().remove(old.bubble);
            view.removeOnLayoutChangeListener(old.relayout);
            old.target = null;
        }
        target = view;
        bubble.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(bubble);
        view.addOnLayoutChangeListener(relayout);
        return this;
    }

    private void refresh() {
        if (target != null) {
            target.invalidate();
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        paint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    /**
     * The animate flag is ignored and the badge simply drops to 0. When asked to animate, the
     * library plays its explode animation if it has an activity to draw in.
     */
    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }
}
