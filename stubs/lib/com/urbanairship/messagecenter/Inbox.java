// Stand-in for Airship's Message Center inbox (not served by any package registry): messages held
// on the device, read and deleted by id.
package com.urbanairship.messagecenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Inbox {
    private final Map<String, Message> messages = new LinkedHashMap<>();

    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    /** What the service would deliver: adds or replaces messages by id. */
    public synchronized void add(Collection<Message> received) {
        for (Message message : received) {
            messages.put(message.getMessageId(), message);
        }
    }

    public synchronized List<Message> getMessages() {
        List<Message> list = new ArrayList<>(messages.values());
        list.sort(Comparator.comparing(Message::getSentDate).reversed());
        return list;
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (Message message : messages.values()) {
            if (!message.isRead()) {
                count++;
            }
        }
        return count;
    }

    /** No remote inbox here: the local one is up to date, so the fetch reports success. */
    public void fetchMessages(FetchMessagesCallback callback) {
        callback.onFinished(true);
    }

    public synchronized void markMessagesRead(Set<String> ids) {
        for (String id : ids) {
            Message message = messages.get(id);
            if (message != null) {
                message.markRead();
            }
        }
    }

    public synchronized void deleteMessages(Set<String> ids) {
        messages.keySet().removeAll(ids);
    }
}
