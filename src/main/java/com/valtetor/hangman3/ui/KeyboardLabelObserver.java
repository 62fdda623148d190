/*
 * Rebuilds the options dialog's keyboard preview whenever the keyboard state changes. It picks a
 * key-string resource from the layout index and the screen orientation. That string goes into the
 * KeyboardView, which is then rebuilt using the state's framed flag. Any failure is logged and
 * closes the dialog with dismissAction set to -1.
 */
package com.valtetor.hangman3.ui;

import android.content.res.Configuration;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.KeyboardView;
import com.valtetor.hangman3.viewmodel.KeyboardViewModel;

import java.util.Objects;

public final class KeyboardLabelObserver
  implements Observer<KeyboardViewModel.KeyboardState>
{
  public final GameOptionsDialog fragment;
  
  public KeyboardLabelObserver(GameOptionsDialog gameOptionsDialog)
  {
    this.fragment = gameOptionsDialog;
  }
  
  public final void onChanged(KeyboardViewModel.KeyboardState ks)
  {
    GameOptionsDialog dialog = this.fragment;
    boolean active = ks.framed;
    int layoutIndex = ks.layout;
    try
    {
      String keys;
      // Landscape selects the "_land" layouts.
      if (dialog.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Any layout index other than 1 or 2 falls back to the _00 keys, so 0 and 7 both give
        // keyboardView_Keys_00.
        if (layoutIndex != 1)
        {
          if (layoutIndex != 2) {
            keys = dialog.getString(R.string.keyboardView_Keys_00_land);
          } else {
            keys = dialog.getString(R.string.keyboardView_Keys_02_land);
          }
        }
        else {
          keys = dialog.getString(R.string.keyboardView_Keys_01_land);
        }
      } else if (layoutIndex != 1)
      {
        if (layoutIndex != 2) {
          keys = dialog.getString(R.string.keyboardView_Keys_00);
        } else {
          keys = dialog.getString(R.string.keyboardView_Keys_02);
        }
      }
      else {
        keys = dialog.getString(R.string.keyboardView_Keys_01);
      }
      KeyboardView keyboardView = dialog.rootView.findViewById(R.id.gameOptions_keyboardView);
      Objects.requireNonNull(keyboardView);
      // An empty or null key string leaves the current keyboard as it is rather than building an
      // empty one.
      if ((keys != null) && (keys.length() > 0))
      {
        keyboardView.keyLayout = keys;
        keyboardView.buildKeyboard(active);
      }
    }
    catch (Exception e)
    {
      EvlezoApp.logError(e, "csh.u_GOD", null);
      // -1 is stored before dismiss() runs, so it is already in place when the dismissal is
      // handled.
      dialog.dismissAction = -1;
      dialog.dismiss();
    }
  }
}
