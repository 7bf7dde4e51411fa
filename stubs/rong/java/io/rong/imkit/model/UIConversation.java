package io.rong.imkit.model;

/**
 * Stand-in for RongCloud's UIConversation: a row of the conversation list. The stand-in shows no
 * conversation list, so none is ever made.
 */
public class UIConversation {
}
