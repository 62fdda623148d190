package ar.com.evlezo.ahorcado;

import android.content.Context;

/**
 * The old game's achievements, listed by id (1 to COUNT), with their titles and descriptions in
 * the old_achievement_* string arrays. A medal's goal is the achievement reached on the medal's
 * difficulty: bronze on easy, silver on normal, gold on hard.
 */
public class AchievementCatalog {
    public static final int COUNT = 22;
    private static final int[] LEVEL_NAMES = {R.string.lbl_easy, R.string.lbl_normal, R.string.lbl_hard};

    /** The id at a catalogue position; the catalogue lists the achievements by id. */
    public static int getAchievementId(int position) {
        if (position < 1 || position > COUNT) {
            throw new IndexOutOfBoundsException("Achievement position " + position);
        }
        return position;
    }

    public String getAchievementTitle(int id) {
        return EvlezoApp.getAppContext().getResources().getStringArray(R.array.old_achievement_titles)[id - 1];
    }

    public String getAchievementDescription(int id) {
        return EvlezoApp.getAppContext().getResources().getStringArray(R.array.old_achievement_descriptions)[id - 1];
    }

    /** medal: 1 bronze, 2 silver, 3 gold. */
    public String getMedalDescription(int id, int medal) {
        Context context = EvlezoApp.getAppContext();
        return context.getString(R.string.old_medal_goal, getAchievementDescription(id), context.getString(LEVEL_NAMES[medal - 1]));
    }
}
