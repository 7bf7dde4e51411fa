package io.rong.imlib.model;

import java.util.Locale;

/**
 * Stand-in for RongCloud's Conversation: the kinds of conversation, named in conversation URIs.
 */
public class Conversation {
    public enum ConversationType {
        PRIVATE,
        APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
