// Stand-in for Airship's SDK (not served by any package registry): the channel's tags.
package com.urbanairship.channel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AirshipChannel {
    private final Set<String> tags = new LinkedHashSet<>();

    public TagEditor editTags() {
        return new TagEditor();
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    public class TagEditor {
        private boolean clear;
        private final Set<String> add = new LinkedHashSet<>();

        public TagEditor clear() {
            clear = true;
            return this;
        }

        public TagEditor addTag(String tag) {
            add.add(tag);
            return this;
        }

        public void apply() {
            synchronized (AirshipChannel.this) {
                if (clear) {
                    tags.clear();
                }
                tags.addAll(add);
            }
        }
    }
}
