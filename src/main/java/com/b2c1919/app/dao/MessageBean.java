/*
 * Carries one row of MESSAGE_BEAN between MessageBeanDao and the rest of the app. The row holds
 * the message's server id, owner, title, content, link, creation time and read flag.
 */
package com.b2c1919.app.dao;

/**
 * Entity mapped to table "MESSAGE_BEAN" (in the form greenDAO 2's generator gives).
 * A message of the message centre, kept on the phone with its read status. sysId is the server's
 * id of the message.
 */
public class MessageBean {

    /**
     * This is the row's primary key. MessageBeanDao stores it as SQLite's row id, so the table can
     * hold only one message for each sysId.
     */
    private Long sysId;
    private Long userId;
    private String title;
    private String content;
    private String url;
    private Long createTimestamp;
    /**
     * Boxed, so it has three states: true, false and null. MessageBeanDao stores these as 1, 0 and
     * NULL.
     */
    private Boolean isRead;

    public MessageBean() {
    }

    public MessageBean(Long sysId) {
        this.sysId = sysId;
    }

    /**
     * The parameter order matches the table's column order, and MessageBeanDao.readEntity relies
     * on that order when it builds a bean from a cursor.
     */
    public MessageBean(Long sysId, Long userId, String title, String content, String url, Long createTimestamp, Boolean isRead) {
        this.sysId = sysId;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.url = url;
        this.createTimestamp = createTimestamp;
        this.isRead = isRead;
    }

    public Long getSysId() {
        return sysId;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
