package com.torrelin.eshop.activity;

/**
 * A product's page (extra "URL", a product/content page of the server) in the web page host, with
 * its search and home buttons; the page adds to the cart and shares through the app's JS bridge.
 */
public class GoodsDetailActivity extends ScanInfoActivity
{
}
