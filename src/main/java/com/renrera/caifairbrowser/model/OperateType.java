/*
 * Lists the trade operation states: shopkeeper refusal or confirmation, transfer cancellation, and
 * deposit in progress or done.
 */
package com.renrera.caifairbrowser.model;

public enum OperateType {
    /**
     * 商家拒绝，交易取消
     */
    SHOPKEEPER_DENY,
    TRANSFERRED_CANCEL,
    /**
     * 商家确认收款，完成交易
     */
    SHOPKEEPER_DONE,
    /**
     * 押金进行中
     */
    DEPOSIT_DOING,
    /**
     *  押金完成
     */
    DEPOSIT_DONE
}
