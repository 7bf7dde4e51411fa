package com.b2c1919.app.model.entity;

/**
 * Whom an invoice is made out to.
 */
public enum InvoiceTypeEnum {
    personal,
    company
}
