/*
 * Startup payload gathering category lists, sale tags, storage bucket settings and notice
 * messages, with no behavior of its own.
 */
package com.b2c1919.app.model.entity;

import java.util.List;

public class InitInfo {

  /**
   * 商城第一级分类
   */
  public List<CategoriesInfo> categories;

  /**
   * kuaihe 第一级分类
   */
  public List<CategoriesInfo> kuaiheCategories;

  /**
   * 商城分类一下的标签信息
   */
  public List<CategoriesInfo> saletags;

  /**
   * oss存储信息
   */
  public List<OssBucketInfo> ossBuckets;

  /**
   * 公告消息
   */
  public List<String> noticemsg;
}
