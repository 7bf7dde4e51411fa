package com.b2c1919.app.model.entity;

import com.b2c1919.app.dao.MessageBean;

/**
 * A message as the server sends it: the stored message's fields plus the server's id, which is
 * copied into sysId before the message is stored.
 */
public class MessageInfo extends MessageBean {
    public long id;
}
