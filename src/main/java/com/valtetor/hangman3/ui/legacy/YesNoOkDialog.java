/*
 * A message dialog read from its arguments. It shows either Yes and No buttons or a single OK
 * button, hides the title when none is given, and reports a numeric result to a ResultCallback
 * when dismissed. Button listeners write result before dismissing, and onDismiss delivers it once.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

public class YesNoOkDialog extends BaseDialogFragment
{
	/**
	 * Stays 0 unless a button listener sets it, so dismissing by other means reports 0; the OK
	 * listener sets 3.
	 */
	public int result = 0;
	public String title;
	public String description;
	public ResultCallback listener = null;
	public boolean showButtons = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.dialog_yes_no_ok, container, false);
    }

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Arguments must be set before display. A missing "dialogButtons" reads as false and gives
		// the OK-only layout.
		title = getArguments().getString("dialogTitle");
		description = getArguments().getString("dialogDescription");
		showButtons = getArguments().getBoolean("dialogButtons");

		try {
			if (title != null)
				((TextView_Evlezo) view.findViewById(R.id.dialogYesNoOk_tvTitle)).setText(title);
			else
				view.findViewById(R.id.dialogYesNoOk_tvTitle).setVisibility(View.GONE);

			((TextView_Evlezo) view.findViewById(R.id.dialogYesNoOk_tvDescription)).setText(description);

			// In Yes/No mode the OK button stays hidden and gets no listener; in OK mode the Yes
			// and No buttons get none.
			if(showButtons) {
				getView().findViewById(R.id.dialogYesNoOk_tvBtnYes).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.dialogYesNoOk_tvBtnNo).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.dialogYesNoOk_tvBtnOK).setVisibility(View.GONE);

				view.findViewById(R.id.dialogYesNoOk_tvBtnYes).setOnClickListener(new YesClickListener(this));
				getView().findViewById(R.id.dialogYesNoOk_tvBtnNo).setOnClickListener(new NoClickListener(this));
			} else {
				getView().findViewById(R.id.dialogYesNoOk_tvBtnYes).setVisibility(View.GONE);
				getView().findViewById(R.id.dialogYesNoOk_tvBtnNo).setVisibility(View.GONE);
				getView().findViewById(R.id.dialogYesNoOk_tvBtnOK).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.dialogYesNoOk_tvBtnOK).setOnClickListener(new DialogOkListener(this));
			}
		} catch (Exception ex) {
			// Any failure while filling the views is logged and the dialog closed, which still
			// runs onDismiss and reports the current result.
			EvlezoApp.logError(ex, "csh.ul_YNOD", null);
			try {
				YesNoOkDialog.this.dismiss();
			} catch(Exception exd) {}
		}
	}

    @Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// The callback is cleared after its first call, so a repeated onDismiss cannot report
		// twice.
		if (this.listener != null)
			this.listener.onResult(this.result);
		this.listener = null;
	}

	/**
	 * Receives the dialog's result once, on dismissal.
	 */
	public interface ResultCallback
	{
		void onResult(int result);
	}
}
