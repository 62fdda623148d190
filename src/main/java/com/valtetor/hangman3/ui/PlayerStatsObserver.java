/*
 * Fills the player profile screen from a RankingEntry with the name, total score, legacy coins,
 * league card, trophy cabinet, per-difficulty statistics and a rank based on win counts. When
 * everything is set, it replaces the loading indicators with the data panel.
 * EvlezoTools.parseIntArray turns the trophy and statistics fields into int arrays, which the code
 * reads by position. The rank counts only current wins summed over all three difficulties, while
 * the displayed win counts also include legacy wins. Numbers use NumberFormat in the saved locale.
 */
package com.valtetor.hangman3.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.webservice.RankingEntry;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

import java.text.NumberFormat;

public final class PlayerStatsObserver implements Observer<RankingEntry> {

    public final PlayerFragment fragment;

    public PlayerStatsObserver(final PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(RankingEntry rankingEntry) {
        // A null entry changes nothing, so the loading state stays on screen.
        if (rankingEntry != null) {
            // Prevent displaying the data if the view is destroyed
            if (this.fragment.getView() == null) {
                return;
            }

            final NumberFormat nf = NumberFormat.getInstance(LanguageManager.getSavedLocale());
            final NumberFormat pf = NumberFormat.getPercentInstance(LanguageManager.getSavedLocale());

            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvNickname)).setText(rankingEntry.name);
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvTotalScoreData)).setText(nf.format(rankingEntry.score + rankingEntry.legacyScore));

            // The legacy-coin group is only ever made visible here, never hidden, so with no
            // legacy coins it keeps the visibility it already has.
            if (rankingEntry.legacyCoins > 0) {
                ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvLegacyCoins)).setText(nf.format(rankingEntry.legacyCoins));
                this.fragment.getView().findViewById(R.id.playerFragment_groupLegacyCoins).setVisibility(View.VISIBLE);
            }

            // League
            final int[] playerLeague = com.bumptech.glide.GameSettings.getLeagueCard(rankingEntry.leagueId);
            int leagueIcon;
            // Entry 0 of the league card picks one of four icons and entry 1 is shown as the zone;
            // any other entry 0 gives icon 0.
            switch (playerLeague[0]) {
                case 1:
                    leagueIcon = R.drawable.ic_league01_icon;
                    break;
                case 2:
                    leagueIcon = R.drawable.ic_league02_icon;
                    break;
                case 3:
                    leagueIcon = R.drawable.ic_league03_icon;
                    break;
                case 4:
                    leagueIcon = R.drawable.ic_league04_icon;
                    break;
                default:
                    leagueIcon = 0;
                    break;
            }

            // With icon 0, the league icon, zone and league score are left as they are.
            if (leagueIcon > 0) {
                this.fragment.getView().findViewById(R.id.playerFragment_ivLeagueIcon).setVisibility(View.VISIBLE);
                ((ImageView) this.fragment.getView().findViewById(R.id.playerFragment_ivLeagueIcon)).setImageResource(leagueIcon);
                ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvLeagueZoneData)).setText(String.valueOf(playerLeague[1]));
                ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvLeagueScoreData)).setText(nf.format(rankingEntry.leagueScore));
            }

            // Trophy Cabinet
            final LinearLayout layTrophyCabinet = this.fragment.getView().findViewById(R.id.playerFragment_layTrophyCabinet);

            int totalTrophies = 0;
            // Each index is one award kind, three per league in the order trophy, medal, diploma,
            // as the switch below maps them; the value is how many of that kind the player holds.
            final int[] trophyCabinet = EvlezoTools.parseIntArray(rankingEntry.trophies);

            for (int i = 0; i < trophyCabinet.length; i++) {
                if (trophyCabinet[i] > 0) {
                    if (totalTrophies == 0) {
                        // Existing children are removed only when the first held award is found,
                        // so with no awards the cabinet's current content stays.
                        layTrophyCabinet.removeAllViews();
                    }

                    // The total counts copies, not kinds: [2,0,1] adds two items and gives a total
                    // of 3.
                    totalTrophies += trophyCabinet[i];

                    // Inflated without a parent and added to the cabinet at the end of this
                    // iteration.
                    final RelativeLayout layTrophyCabinetItem = (RelativeLayout) this.fragment.getLayoutInflater().inflate(R.layout.trophy_cabinet_item, null);
                    int trophyIcon;
                    switch (i) {
                        case 0:
                            trophyIcon = R.drawable.ic_league01_trophy;
                            break;
                        case 1:
                            trophyIcon = R.drawable.ic_league01_medal;
                            break;
                        case 2:
                            trophyIcon = R.drawable.ic_league01_diploma;
                            break;
                        case 3:
                            trophyIcon = R.drawable.ic_league02_trophy;
                            break;
                        case 4:
                            trophyIcon = R.drawable.ic_league02_medal;
                            break;
                        case 5:
                            trophyIcon = R.drawable.ic_league02_diploma;
                            break;
                        case 6:
                            trophyIcon = R.drawable.ic_league03_trophy;
                            break;
                        case 7:
                            trophyIcon = R.drawable.ic_league03_medal;
                            break;
                        case 8:
                            trophyIcon = R.drawable.ic_league03_diploma;
                            break;
                        case 9:
                            trophyIcon = R.drawable.ic_league04_trophy;
                            break;
                        case 10:
                            trophyIcon = R.drawable.ic_league04_medal;
                            break;
                        case 11:
                            trophyIcon = R.drawable.ic_league04_diploma;
                            break;
                        default:
                            trophyIcon = 0;
                            break;
                    }
                    ((ImageView) layTrophyCabinetItem.findViewById(R.id.trophyCabinetItem_ivTrophy)).setImageResource(trophyIcon);

                    // Only counts above 1 show the xN label, so in the [2,0,1] example the first
                    // item shows x2 and the second shows no label.
                    if (trophyCabinet[i] > 1) {
                        ((TextView_Evlezo) layTrophyCabinetItem.findViewById(R.id.trophyCabinetItem_tvTrophyCount)).setText("x" + trophyCabinet[i]);
                        layTrophyCabinetItem.findViewById(R.id.trophyCabinetItem_tvTrophyCount).setVisibility(View.VISIBLE);
                    }
                    layTrophyCabinet.addView(layTrophyCabinetItem);
                }
            }

            // The total is 0 when no entry is positive or the array is empty, which shows the
            // no-trophies message and puts 0 in the title.
            if (totalTrophies == 0) {
                this.fragment.getView().findViewById(R.id.playerFragment_tvNoTrophies).setVisibility(View.VISIBLE);
            }
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvTrophiesTitle)).setText(String.format(this.fragment.getString(R.string.player_trophies), totalTrophies));

            // Calculate Win Ratio

            // Easy level
            int[] easyStats = EvlezoTools.parseIntArray(rankingEntry.easyStats);
            // Current stats hold games at index 0 and wins at indexes 1 to 4, which are summed;
            // legacy stats hold games at 0 and wins at 1, so both arrays need at least that many
            // entries. With easyStats [10,2,1,1,0] and legacy [4,2], there are 14 games and 6
            // wins, and 6/14 is shown in the percent format, for example 43%.
            int[] easyEnd = EvlezoTools.parseIntArray(rankingEntry.legacyEasyStats);

            int easyGames = easyStats[0] + easyEnd[0];
            int easyWins = easyStats[1] + easyStats[2] + easyStats[3] + easyStats[4] + easyEnd[1];
            // Rank wins leave out legacy wins and carry upward: the normal figure adds the easy
            // one, and the hard figure adds the normal one, so hardWinsForRank holds all current
            // wins across the three levels.
            int easyWinsForRank = easyStats[1] + easyStats[2] + easyStats[3] + easyStats[4] + 0;
            String easyWinRatio = "--";

            // With no games the ratio stays "--" and the division is never done.
            if (easyGames > 0) {
                easyWinRatio = pf.format((float) easyWins / easyGames);
            }
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsEasyPlayed)).setText(String.valueOf(easyGames));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsEasyWon)).setText(String.valueOf(easyWins));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsEasyEfficiency)).setText(easyWinRatio);

            // Normal level
            int[] normalStats = EvlezoTools.parseIntArray(rankingEntry.normalStats);
            int[] normalEnd = EvlezoTools.parseIntArray(rankingEntry.legacyNormalStats);

            int normalGames = normalStats[0] + normalEnd[0];
            int normalWins = normalStats[1] + normalStats[2] + normalStats[3] + normalStats[4] + normalEnd[1];
            int normalWinsForRank = normalStats[1] + normalStats[2] + normalStats[3] + normalStats[4] + easyWinsForRank;
            String normalWinRatio = "--";

            if (normalGames > 0) {
                normalWinRatio = pf.format((float) normalWins / normalGames);
            }
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsNormalPlayed)).setText(String.valueOf(normalGames));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsNormalWon)).setText(String.valueOf(normalWins));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsNormalEfficiency)).setText(normalWinRatio);

            // Hard level
            int[] hardStats = EvlezoTools.parseIntArray(rankingEntry.hardStats);
            int[] hardEnd = EvlezoTools.parseIntArray(rankingEntry.legacyHardStats);

            int hardGames = hardStats[0] + hardEnd[0];
            int hardWins = hardStats[1] + hardStats[2] + hardStats[3] + hardStats[4] + hardEnd[1];
            int hardWinsForRank = hardStats[1] + hardStats[2] + hardStats[3] + hardStats[4] + normalWinsForRank;
            String hardWinRatio = "--";

            if (hardGames > 0) {
                hardWinRatio = pf.format((float) hardWins / hardGames);
            }
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsHardPlayed)).setText(String.valueOf(hardGames));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsHardWon)).setText(String.valueOf(hardWins));
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvStatsHardEfficiency)).setText(hardWinRatio);

            // Player Rank from the total wins
            int playerRank = 0;

            // Thresholds are tested from index 6 down, and the first one met gives rank index+1;
            // if none is met, the rank stays 0. Wins that meet thresholds[2] but none of 3 to 6
            // give rank 3. The table needs at least seven entries.
            if (hardWinsForRank >= AchievementManager.thresholds[6]) {
                playerRank = 7;

            } else if (hardWinsForRank >= AchievementManager.thresholds[5]) {
                playerRank = 6;

            } else if (hardWinsForRank >= AchievementManager.thresholds[4]) {
                playerRank = 5;

            } else if (hardWinsForRank >= AchievementManager.thresholds[3]) {
                playerRank = 4;

            } else if (hardWinsForRank >= AchievementManager.thresholds[2]) {
                playerRank = 3;

            } else if (hardWinsForRank >= AchievementManager.thresholds[1]) {
                playerRank = 2;

            } else if (hardWinsForRank >= AchievementManager.thresholds[0]) {
                playerRank = 1;
            }

            int rankIcon;
            // Ranks 1 to 7 each select their own icon, and the name switch below does the same; 0
            // or any other value falls back to rank_0.
            switch (playerRank) {
                case 1:
                    rankIcon = R.drawable.ic_rank_1;
                    break;
                case 2:
                    rankIcon = R.drawable.ic_rank_2;
                    break;
                case 3:
                    rankIcon = R.drawable.ic_rank_3;
                    break;
                case 4:
                    rankIcon = R.drawable.ic_rank_4;
                    break;
                case 5:
                    rankIcon = R.drawable.ic_rank_5;
                    break;
                case 6:
                    rankIcon = R.drawable.ic_rank_6;
                    break;
                case 7:
                    rankIcon = R.drawable.ic_rank_7;
                    break;
                default:
                    rankIcon = R.drawable.ic_rank_0;
                    break;
            }
            ((ImageView) this.fragment.getView().findViewById(R.id.playerFragment_ivRank)).setImageResource(rankIcon);

            int rankName;
            switch (playerRank) {
                case 1:
                    rankName = R.string.rank_1;
                    break;
                case 2:
                    rankName = R.string.rank_2;
                    break;
                case 3:
                    rankName = R.string.rank_3;
                    break;
                case 4:
                    rankName = R.string.rank_4;
                    break;
                case 5:
                    rankName = R.string.rank_5;
                    break;
                case 6:
                    rankName = R.string.rank_6;
                    break;
                case 7:
                    rankName = R.string.rank_7;
                    break;
                default:
                    rankName = R.string.rank_0;
                    break;
            }
            ((TextView_Evlezo) this.fragment.getView().findViewById(R.id.playerFragment_tvRankData)).setText(rankName);

            // Show Data Panel
            this.fragment.getView().findViewById(R.id.playerFragment_groupData).setVisibility(View.VISIBLE);
            // Runs last, after every field has been set.
            this.fragment.getView().findViewById(R.id.playerFragment_pbLoading).setVisibility(View.GONE);
            this.fragment.getView().findViewById(R.id.playerFragment_tvLoading).setVisibility(View.GONE);
        }
    }
}
