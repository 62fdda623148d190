/*
 * Makes each subclass dialog a full-screen, untitled window with a transparent background and an
 * entry animation, and gives it the same system UI visibility as the activity. setupDialog marks
 * the window not focusable while it is set up. Both show methods then run pending fragment
 * transactions so the dialog exists, copy the activity's system UI visibility onto it and clear
 * that flag again. onStart stretches the window to fill its parent, and onDestroyView passes the
 * root view to EvlezoTools.recycleView.
 */
package com.valtetor.hangman3.ui.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.EvlezoTools;

/**
 * Base Dialog Transparent
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * setupDialog is a restricted androidx API, hence the lint suppression; being final,
     * subclasses cannot change this window setup.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        this.getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A window feature can only be requested before the window's content is added, so this
        // request belongs in setupDialog rather than a later callback.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Script to call Animation Transition
        this.getDialog().getWindow().setWindowAnimations(R.style.anim_dialogIn);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void setupWindow(FragmentManager fragman)
    {
        // Runs the show transaction at once so getDialog() returns the created dialog before its
        // window is changed on the next line.
        fragman.executePendingTransactions();
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(this.getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // The not-focusable flag is cleared only after the system UI visibility has been copied,
        // so the window takes input from here on.
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        setupWindow(manager);
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        int retVal = super.show(transaction, tag);
        // This overload gets no manager, so the fragment's own manager is flushed.
        setupWindow(this.getFragmentManager());
        return retVal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty listener makes the root view clickable, so taps on it stop there.
        this.getView().findViewById(R.id.sdxDialog_rootView).setOnClickListener(new NoOpClickListener());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // In onStart the dialog's window exists; the null check covers a fragment shown
            // without a dialog.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Any failure here, such as a missing view, is ignored so tear-down carries on.
        try {
            EvlezoTools.recycleView(this.getView().findViewById(R.id.sdxDialog_rootView));
        } catch (Exception e) {
            // ignore
        }
        System.gc();
    }
}
