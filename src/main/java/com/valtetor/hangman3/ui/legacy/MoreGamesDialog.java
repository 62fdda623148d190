/*
 * Lists up to four games in a table and opens a download dialog for the one tapped. onViewCreated
 * rebuilds the table from the first four IDs in MiniGameSelector.PACKAGE_NAME_IDS. It adds a row
 * only for IDs with a usable title and loads each row's icon from a URL built from the zero-padded
 * ID. Every row shares gameClickListener, which reads the ID back from the row's tag, closes this
 * dialog and asks the hosting MainActivity to show the download dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import ar.com.evlezo.ahorcado.R;

import com.bumptech.glide.Glide;
import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.data.MiniGameSelector;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

public class MoreGamesDialog extends BaseDialogFragment {
    public View rootView = null;
    /**
     * Rows carry their game ID as an Integer tag, so toString gives plain digits for
     * Integer.valueOf. A view without a tag is ignored; a non-numeric tag or a host that is not
     * MainActivity ends in the catch and is only logged.
     */
    public View.OnClickListener gameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (view.getTag() != null) {
                    EvlezoApp.getInstance().getSoundPlayer().playClickSound();

                    final DownloadGameDialog downloadGameDialog = new DownloadGameDialog();
                    final Bundle bundleDownloadGame = new Bundle();
                    bundleDownloadGame.putInt("gameID", Integer.valueOf(view.getTag().toString()));
                    bundleDownloadGame.putString("campaignMedium", "list");
                    downloadGameDialog.setArguments(bundleDownloadGame);

                    MoreGamesDialog.this.dismiss();

                    MainActivity activity = (MainActivity) MoreGamesDialog.this.getActivity();
                    activity.showDialogFragment(downloadGameDialog, "csh.ul_DGD");
                }
            } catch (Exception error) {
                EvlezoApp.logError(error, "Dlg_MorGam", null);
            }
        }
    };

    public MoreGamesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootView = inflater.inflate(R.layout.dialog_more_games, parent, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiniGameSelector miniGamesDB = new MiniGameSelector(this.getActivity(), 0);
        LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());
        TableRow tablePackage;
        TableLayout table = (TableLayout) this.rootView.findViewById(R.id.dialogMoreGames_tblMoreGames);
        // Removes whatever the layout file placed in the table before any rows are added.
        table.removeAllViewsInLayout();

        // The loop reads indexes 0 to 3, so PACKAGE_NAME_IDS needs at least four entries.
        for (int i = 0; i < 4; i++) {

            final int PACKAGE_NAME_ID = MiniGameSelector.PACKAGE_NAME_IDS[i];
            // Pads to two digits for the icon URL: ID 7 becomes 07, and ID 12 stays 12.
            String packageIndex = (PACKAGE_NAME_ID < 10 ? "0" : "") + String.valueOf(PACKAGE_NAME_ID);
            boolean hasTitle = false;
            try {
                String title = miniGamesDB.gameTitle(PACKAGE_NAME_ID);
                // A null title, a one-character title or an exception from the lookup all leave
                // hasTitle false, and the game gets no row.
                hasTitle = (title != null && title.length() > 1);
            } catch (Exception e) {
                hasTitle = false;
            }

            if (hasTitle) {
                tablePackage = (TableRow) layoutInflater.inflate(R.layout.row_game, null, false);
                tablePackage.setTag(PACKAGE_NAME_ID);
                tablePackage.setOnClickListener(this.gameClickListener);

                ((TextView_Evlezo) tablePackage.findViewById(R.id.rowGame_tvGameName)).setText(miniGamesDB.gameTitle(PACKAGE_NAME_ID));

                table.addView(tablePackage);

                // The resource string is used as a format, filled with the padded ID and then the
                // icon file name.
                final String iconGameUrl = String.format(this.getString(R.string.URL_RESOURCES_IMAGES), packageIndex, "ic_launcher.png");
                Glide.with(this).asDrawable().load(iconGameUrl).into((ImageView) tablePackage.findViewById(R.id.rowGame_ivGameIcon));
            }
        }

        this.rootView.findViewById(R.id.dialogMoreGames_btnClose).setOnClickListener(new DismissClickListener(this));
    }

}
