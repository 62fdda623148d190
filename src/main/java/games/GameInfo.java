package games;

import android.content.Context;
import android.content.pm.PackageManager;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.MiniGameSelector;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One promoted game with its texts, from the same MG_<name>* strings that MoreGamesDialog and
 * DownloadGameDialog use.
 */
public final class GameInfo {
    /** The games on offer: those of MiniGameSelector.PACKAGE_NAME_IDS. */
    public static final GameType[] allGames;

    static {
        allGames = new GameType[MiniGameSelector.PACKAGE_NAME_IDS.length];
        for (int i = 0; i < allGames.length; i++) {
            allGames[i] = GameType.values()[MiniGameSelector.PACKAGE_NAME_IDS[i]];
        }
    }

    public final Context context;
    public final GameType gameType;
    /** {name, store package, short description, reviews line}. */
    public final String[] texts;

    /**
     * The given game, or with NONE a random game on offer that is not the current one, is not
     * installed and has a name. Throws IllegalStateException when no game qualifies.
     */
    public GameInfo(Context context, GameType game, GameType current) {
        this.context = context;
        if (game == null || game == GameType.NONE) {
            game = pick(context, current);
        }
        this.gameType = game;
        String footer = string("Footer");
        this.texts = new String[]{string(""), string("Package"), string("Desc"),
                footer.length() > 0 ? footer : context.getString(R.string.MG_footer)};
    }

    /** The game id in two digits, as the resource image URLs take it: 7 gives "07". */
    public String getKey() {
        return String.format(Locale.ROOT, "%02d", gameType.ordinal());
    }

    /** The game's icon drawable (ic_mg_<name>), or the app's own icon when there is none. */
    public int getIconResId() {
        int icon = context.getResources().getIdentifier("ic_mg_" + name(gameType), "drawable", EvlezoApp.getInstance().getAppPackageName());
        return icon != 0 ? icon : context.getApplicationInfo().icon;
    }

    public int iconResource() {
        return getIconResId();
    }

    private static String name(GameType game) {
        return MiniGameSelector.GAME_NAMES[game.ordinal()];
    }

    /** The string MG_<name><suffix>, or "" when there is none. */
    private String string(String suffix) {
        try {
            int id = context.getResources().getIdentifier("MG_" + name(gameType) + suffix, "string", EvlezoApp.getInstance().getAppPackageName());
            return id != 0 ? context.getString(id) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static GameType pick(Context context, GameType current) {
        List<GameType> games = new ArrayList<>();
        Collections.addAll(games, allGames);
        Collections.shuffle(games);
        String packageName = EvlezoApp.getInstance().getAppPackageName();
        for (GameType game : games) {
            if (game == current) continue;
            int title = context.getResources().getIdentifier("MG_" + name(game), "string", packageName);
            if (title == 0 || context.getString(title).length() <= 1) continue;
            int store = context.getResources().getIdentifier("MG_" + name(game) + "Package", "string", packageName);
            if (store != 0) {
                try {
                    context.getPackageManager().getPackageInfo(context.getString(store), 0);
                    continue; // installed already
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    // on offer
                }
            }
            return game;
        }
        throw new IllegalStateException("No game to promote");
    }
}
