package com.valtetor.hangman3.ui.legacy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class FacebookClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public FacebookClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        Intent intent = null;
        try
        {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + this.dialog.getString(R.string.FACEBOOK_PAGE_ID)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.dialog.getActivity().startActivity(intent);
        }
        catch (Exception e)
        {
            try
            {
                // The same intent object is reused, so the NEW_TASK flag added above stays on for
                // the web fallback.
                intent.setData(Uri.parse(this.dialog.getString(R.string.FACEBOOK_URL)));
                this.dialog.getActivity().startActivity(intent);
            }
            catch (Exception ex) {EvlezoApp.logError(ex, "csh.ul_ID", null);}
        }
    }
}
