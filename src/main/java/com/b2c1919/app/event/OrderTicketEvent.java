/*
 * Wraps one Invoice, set by the constructor, as an event payload.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.Invoice;

public class OrderTicketEvent {
    public Invoice invoice;

    public OrderTicketEvent(Invoice invoice) {
        this.invoice = invoice;
    }
}
