package io.rong.notification;

/**
 * Stand-in for RongCloud's PushNotificationMessage: a pushed chat notice. The stand-in receives
 * no pushes, so none is ever made.
 */
public class PushNotificationMessage {
}
