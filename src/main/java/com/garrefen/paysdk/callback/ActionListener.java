package com.garrefen.paysdk.callback;

/**
 * Reports how an operation ended: completed, cancelled, or failed with a message.
 */
public interface ActionListener {

    /**
     * 操作完成
     */
    public void onComplete();

    /**
     * 操作取消
     */
    public void onCancel();

    /**
     * 操作错误
     * 
     * @param errorMsg
     *            错误描述
     */
    public void onError(String errorMsg);
}
