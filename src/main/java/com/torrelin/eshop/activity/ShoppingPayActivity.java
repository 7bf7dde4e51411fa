package com.torrelin.eshop.activity;

/**
 * The checkout and payment page (extra "URL") in the member page host, which hands the payment's
 * result back to the page.
 */
public class ShoppingPayActivity extends SetActivity
{
}
