package ar.com.evlezo.ahorcado;

import android.content.res.AssetManager;

import java.io.IOException;

/**
 * The game's bundled assets. The first getInstance checks that the word data and the font open;
 * otherwise it throws with the missing asset's name, which start-up reports.
 */
public class AssetLoader {
    private static final String[] ASSETS = {"gamedata", "fonts/Texto.ttf"};
    private static AssetLoader instance;

    private AssetLoader() throws IOException {
        AssetManager assets = EvlezoApp.getAppContext().getAssets();
        for (String name : ASSETS) {
            assets.open(name).close();
        }
    }

    public static synchronized AssetLoader getInstance() throws IOException {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }
}
