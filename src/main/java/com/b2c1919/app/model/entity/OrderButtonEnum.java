package com.b2c1919.app.model.entity;

/**
 * 订单操作按钮
 */
public enum OrderButtonEnum {
  /**
   * Order payment
   */
  go_payment,
  /**
   * Delete order
   */
  sign_delete,
  /**
   * Refund order
   */
  apply_returns,
  /**
   * Process order
   */
  lookup_progress,
  /**
   * 评论
   */
  go_comments,
  //  确认收货
  conform_delivery,
  //  查看物流
  check_logistics,
  // 取消订单
  cancel
}
