/*
 * Lets PullToRefreshLayout ask whether its content is at either end.
 */
package com.rensano.common.view.pullableview;

/**
 * A content view that PullToRefreshLayout can pull: down at its top, up at its end.
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
