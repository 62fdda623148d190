package ar.com.evlezo.ahorcado;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * The six trophies of the old statistics screen: trophy n is won once 3 × n achievements hold a
 * medal. A won trophy can be shared; one not won yet tells its goal.
 */
public class TrophyHelper {
    private static final int ACHIEVEMENTS_PER_TROPHY = 3;

    public int getTrophyImage(int trophy) {
        return isWon(trophy) ? R.drawable.ic_trofeo_podio : R.drawable.medalla_vacia;
    }

    public void showTrophy(Activity activity, int trophy) {
        if (isWon(trophy)) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.old_trophy_share, trophy, EvlezoApp.getAppName()));
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.lbl_trophy)));
        } else {
            Toast.makeText(activity, activity.getString(R.string.old_trophy_goal, trophy * ACHIEVEMENTS_PER_TROPHY), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isWon(int trophy) {
        AppConfig record = EvlezoApp.getAppConfig();
        int held = 0;
        for (int id = 1; id <= AchievementCatalog.COUNT; id++) {
            if (record.bronzeMedals[id] != 0 || record.silverMedals[id] != 0 || record.goldMedals[id] != 0) {
                held++;
            }
        }
        return held >= trophy * ACHIEVEMENTS_PER_TROPHY;
    }
}
