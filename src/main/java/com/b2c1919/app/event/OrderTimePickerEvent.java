/*
 * Carries one of two shapes of time choice: a reservation with selected millis and a date string,
 * or an immediate DeliveryTime. Each constructor sets only its own shape, leaving the other
 * shape's fields at 0 or null.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.DeliveryTime;

public class OrderTimePickerEvent {
    public boolean isReservation;
    public long selTimeMillis;
    public String reservationDate;
    public DeliveryTime immediatelyTime;

    public OrderTimePickerEvent(boolean isReservation, long selTimeMillis, String reservationDate) {
        this.isReservation = isReservation;
        this.selTimeMillis = selTimeMillis;
        this.reservationDate = reservationDate;
    }

    public OrderTimePickerEvent(boolean isReservation, DeliveryTime immediatelyTime) {
        this.isReservation = isReservation;
        this.immediatelyTime = immediatelyTime;
    }
}
