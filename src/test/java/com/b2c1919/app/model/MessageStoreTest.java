/*
 * Saves 25 server messages into the local message store. It then checks the page size and the
 * newest-first order, and paging by the last id seen. It also checks the unread count, and that a
 * read flag survives saving the same list again.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.model.entity.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The message centre's local store: read status, unread count and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    /**
     * Builds n messages with ids 1..n and titles t1..tn.
     */
    private static List<MessageInfo> fromServer(int n) {
        List<MessageInfo> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            MessageInfo info = new MessageInfo();
            info.id = i;
            info.setTitle("t" + i);
            list.add(info);
        }
        return list;
    }

    @Test
    public void keepsReadStatusAcrossReloadsAndCountsUnread() {
        // Saving returns the first page: 20 messages, highest id first.
        List<MessageBean> page = MessageModel.save(0L, fromServer(25)).toBlocking().single();
        assertEquals(20, page.size());
        assertEquals(25L, (long) page.get(0).getSysId());
        // The page ends at id 6, so asking for messages after it returns the remaining 5.
        assertEquals(5, MessageModel.query(page.get(19).getSysId()).toBlocking().single().size());
        assertEquals(25, (int) MessageModel.queryNotReadCount().toBlocking().single());

        MessageBean first = page.get(0);
        first.setIsRead(true);
        MessageModel.update(first).toBlocking().single();
        // Saving the same 25 again keeps message 25 marked read, so 24 stay unread.
        MessageModel.save(0L, fromServer(25)).toBlocking().single();
        assertEquals(24, (int) MessageModel.queryNotReadCount().toBlocking().single());

        // Marks every stored message read.
        MessageModel.updateReadStatus().toBlocking().single();
        assertEquals(0, (int) MessageModel.queryNotReadCount().toBlocking().single());
    }
}
