/*
 * Shows a single award image chosen by an ID read once from w.getSavedLevel(), and closes itself
 * when that ID can't be mapped. IDs 0 to 11 run through four leagues in groups of three: trophy,
 * then medal, then diploma. Any other value, or any exception while picking the image, is logged
 * under the same tag and dismisses the dialog. Destroying the view clears one stored preference,
 * however the dialog was closed.
 */
package com.valtetor.hangman3.ui.legacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;

/**
 * Shows one trophy image picked by the ID from w.getSavedLevel(), and closes itself when that ID is out of
 * range.
 */
public class LeagueTrophyDialog extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        return inflater.inflate(R.layout.dialog_league_trophy, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The mapping is league = ID / 3 + 1 and award = ID % 3; for example, 7 gives 7 / 3 +
            // 1 = 3 and 7 % 3 = 1, which is the League 3 medal.
            int trophyID = com.tapjoy.w.getSavedLevel();

            switch (trophyID) {
                case 0: //League 1 - Trophy
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league01_trophy);
                    break;
                case 1: //League 1 - Medal
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league01_medal);
                    break;
                case 2: //League 1 - Diploma
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league01_diploma);
                    break;
                case 3: //League 2 - Trophy
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league02_trophy);
                    break;
                case 4: //League 2 - Medal
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league02_medal);
                    break;
                case 5: //League 2 - Diploma
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league02_diploma);
                    break;
                case 6: //League 3 - Trophy
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league03_trophy);
                    break;
                case 7: //League 3 - Medal
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league03_medal);
                    break;
                case 8: //League 3 - Diploma
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league03_diploma);
                    break;
                case 9: //League 4 - Trophy
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league04_trophy);
                    break;
                case 10: //League 4 - Medal
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league04_medal);
                    break;
                case 11: //League 4 - Diploma
                    ((ImageView) view.findViewById(R.id.dialogLeagueTrophy_ivTrophy)).setImageResource(R.drawable.ic_league04_diploma);
                    break;
                // Negative values and values of 12 or more land here; the index exception is only
                // built to carry the bad value into the log and is never thrown.
                default:
                    Exception exception = new ArrayIndexOutOfBoundsException("trophyID invalid: " + trophyID);
                    EvlezoApp.logError(exception, "csh.ul_LTD", null);

                    // The method keeps running after this dismiss, so the close button below is
                    // still wired.
                    this.dismiss();
                    break;
            }
        } catch (Exception error) {
            EvlezoApp.logError(error, "csh.ul_LTD", null);

            // dismiss is wrapped again so that a failure while closing, such as a commit after
            // state was saved, can't escape onViewCreated; that second error is dropped without
            // logging.
            try {
                this.dismiss();
            } catch (Exception e) {
            }
        }

        view.findViewById(R.id.dialogLeagueTrophy_btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound starts before dismiss, so it plays even though the dialog closes
                // at once.
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();

                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the removal runs in onDestroyView, it happens whenever the view goes away:
        // through the close button, an invalid ID or the system.
        EvlezoApp.getInstance().getPrefsManager().remove("csh.m_UM_211");
    }
}
