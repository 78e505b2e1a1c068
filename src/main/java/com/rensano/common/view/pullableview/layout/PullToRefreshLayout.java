/*
 * Moves its content view up or down by a pull distance taken from touch moves, and shows a header
 * or footer tip text in the gap. A small state machine picks the tip text and decides whether
 * releasing starts onRefresh or onLoadMore. Callers must then call refreshFinish or
 * loadMoreFinish, which show the result and slide everything back a second later. All offsets live
 * in pullDownY and pullUpY, and onLayout places the three children from them on every layout pass.
 */
package com.rensano.common.view.pullableview.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensano.common.view.pullableview.Pullable;

/**
 * Holds one Pullable content view (in XML). Pulling it down past the header height and releasing
 * refreshes; pulling it up at its end past the footer height loads more. refreshFinish and
 * loadMoreFinish take 0 for success and 1 for failure.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private OnRefreshListener listener;
    private int state = INIT;
    /**
     * Downward pull in px, kept at 0 or above; pullUpY is its counterpart, kept at 0 or below.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    /**
     * Set when a second pointer goes down or up, so the next move is skipped, because getY may
     * then refer to a different finger.
     */
    private boolean multiTouch;
    /**
     * Whether this gesture moved the content; only then is the up event turned into a cancel and
     * the content slid back.
     */
    private boolean pulled;
    private int refreshDist;
    private int loadMoreDist;
    private TextView headView;
    private TextView footView;
    private View pullableView;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp is both the pull needed to trigger an action and the exact height of the header
        // and footer.
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
        loadMoreDist = refreshDist;
        headView = createTipView(context);
        footView = createTipView(context);
        changeState(INIT);
    }

    private TextView createTipView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child is the content; it must be read before the header and footer are
        // appended after it.
        pullableView = getChildAt(0);
        addView(headView);
        addView(footView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the header and calls onRefresh without a pull.
     */
    public void autoRefresh() {
        pullUpY = 0;
        // Puts the header fully in view at once, without animation.
        pullDownY = refreshDist;
        requestLayout();
        changeState(REFRESHING);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void refreshFinish(int refreshResult) {
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadMoreFinish(int loadResult) {
        footView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        // DONE is not in changeState's switch, so the result text stays until the delayed reset.
        state = DONE;
        // The result stays visible for a second before the header or footer slides away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the reset if something, such as autoRefresh, changed the state during that
                // second.
                if (state == DONE) {
                    changeState(INIT);
                    hide();
                }
            }
        }, 1000);
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    /**
     * Slides back to the header or footer height while refreshing or loading, else to 0.
     */
    private void hide() {
        if (animator != null) animator.cancel();
        final float fromDown = pullDownY;
        final float fromUp = pullUpY;
        // While refreshing, the header stays at its full height; otherwise it goes back to 0.
        // Example: from 90 with state REFRESHING the target is 60, and halfway through the 200 ms
        // the offset is 75.
        final float toDown = (state == REFRESHING && fromDown > 0) ? refreshDist : 0;
        final float toUp = (state == LOADING && fromUp < 0) ? -loadMoreDist : 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                pullDownY = fromDown + (toDown - fromDown) * fraction;
                pullUpY = fromUp + (toUp - fromUp) * fraction;
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first child must implement Pullable; the cast throws otherwise.
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                multiTouch = false;
                pulled = false;
                // A new touch stops a running slide, so the finger takes over from the current
                // offset.
                if (animator != null) animator.cancel();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's move, as pull resistance.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // lastY was still updated, so the move after the skipped one measures from the new
                // finger position.
                if (multiTouch) {
                    multiTouch = false;
                    break;
                }
                // A pull that is already open continues. A new one needs a downward move, no open
                // up pull, no load running and content at its top. Example: a 100 px finger move
                // adds 50, so the 60 dp trigger needs 120 dp of finger travel.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && pullable.canPullDown())) {
                    pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
                    // Only INIT and RELEASE_TO_REFRESH react, so pulling during a refresh moves
                    // the header without changing its text.
                    if (state == INIT || state == RELEASE_TO_REFRESH) {
                        changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && pullable.canPullUp())) {
                    pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
                    if (state == INIT || state == RELEASE_TO_LOAD) {
                        changeState(-pullUpY >= loadMoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    pulled = true;
                    requestLayout();
                    // While pulled, the content must neither scroll nor take a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state at release picks the action; REFRESHING or LOADING then makes hide
                // slide back to the header or footer height rather than to 0.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (listener != null) listener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (listener != null) listener.onLoadMore(this);
                }
                // A plain tap, even on a list still showing the header, stays a click.
                if (pulled) {
                    hide();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The possibly cancelled event always reaches the children, and the gesture is always
        // claimed.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        pullableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Header and footer are given exactly the trigger distances as their heights, so a pull
        // equal to refreshDist shows the whole header.
        headView.measure(exactWidth, MeasureSpec.makeMeasureSpec(refreshDist, MeasureSpec.EXACTLY));
        footView.measure(exactWidth, MeasureSpec.makeMeasureSpec(loadMoreDist, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        // Both offsets add. At 0 the header sits just above the top edge and the footer just below
        // the bottom, out of sight.
        int top = (int) (pullDownY + pullUpY);
        int bottom = top + pullableView.getMeasuredHeight();
        headView.layout(0, top - headView.getMeasuredHeight(), width, top);
        pullableView.layout(0, top, width, bottom);
        footView.layout(0, bottom, width, bottom + footView.getMeasuredHeight());
    }
}
