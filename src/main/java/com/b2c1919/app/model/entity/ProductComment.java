package com.b2c1919.app.model.entity;

/**
 * Not Parcelable. Comments arrive one page at a time through page.
 */
public class ProductComment {
    public int evaluationScore; //	数字	好评百分比
    public PageInfo<CommentInfo> page;//当前页
    public int userEvaluationCount; //	数字	评论数

}
