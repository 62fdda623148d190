// Stand-in for Play Games Services v2 (not served by any registry): the achievements that load() returns.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> items;

    public AchievementBuffer(List<Achievement> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Achievement get(int position) {
        return items.get(position);
    }

    public void release() {
        items.clear();
    }

    @Override
    public Iterator<Achievement> iterator() {
        return items.iterator();
    }
}
