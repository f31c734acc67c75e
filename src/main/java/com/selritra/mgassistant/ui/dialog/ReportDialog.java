/*
 * Reports a guild through a centered dialog offering a list of reasons from ReportReasonAdapter
 * plus free text. The views are created in onCreate, which runs on first show, so onClick depends
 * on it having run. On submit, the code checks that a reason row or custom text is present and
 * builds the content string. It then calls GuildApi.reportGuild with the guild id, the one-based
 * reason index and a ReportRequestListener. The dialog closes at once, without waiting for the
 * reply.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

public class ReportDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public ReportDialog(Context context, GuildInfo guildInfo) {
		super(context, R.style.dialog);
		this.target = guildInfo;

		this.setCanceledOnTouchOutside(true);

		// The three changes are made on the live attributes object and take effect when
		// setAttributes passes it back.
		getWindow().getAttributes().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
	}

	private ListView reasonList;
	private EditText reasonEdit;
	private Button submitButton;
	private ImageView closeView;

	private ReportReasonAdapter reasonAdapter;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close:
			this.dismiss();
			break;
		case R.id.btn_submit:
			// Without a target guild, submit just closes the dialog.
			if (this.target == null) {
				this.dismiss();
				return;
			}

			String customReason = reasonEdit.getText().toString().trim();
			// A selected index of -1 means no row is chosen. Submitting needs either a row or
			// non-blank custom text.
			if (reasonAdapter.getSelectedIndex() == -1
					&& HtmlEntities.isEmptyOrNull(customReason)) {
				ToastUtil.showToast(getContext()
						.getString(R.string.tips_select_reason));
				return;
			}

			String selectedReason = this.reasonAdapter
					.getReasonText(this.reasonAdapter.getSelectedIndex());

			// The content is "reason:custom text", for example "Spam:hello". If the selected
			// reason has no text, the content is the custom text alone.
			String content = HtmlEntities.isEmptyOrNull(selectedReason) ? customReason
					: selectedReason
							+ ":"
							+ reasonEdit.getText().toString().trim();

			// The reason is sent as index + 1, so the first row goes out as 1, and no selection
			// goes out as 0.
			GuildApi.getInstance().reportGuild(this.target.guildId,
					this.reasonAdapter.getSelectedIndex() + 1, content,
					new ReportRequestListener(this));
			// The dialog closes right after the request starts. The outcome is left to
			// ReportRequestListener.
			this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_report);

		reasonList = (ListView) this.findViewById(R.id.layout_reasons);
		reasonEdit = (EditText) this.findViewById(R.id.edit_message);
		submitButton = (Button) this.findViewById(R.id.btn_submit);
		closeView = (ImageView) this.findViewById(R.id.btn_close);

		submitButton.setOnClickListener(this);
		closeView.setOnClickListener(this);

		reasonList.setOnItemClickListener(this);
		this.reasonAdapter = new ReportReasonAdapter(this);
		this.reasonList.setAdapter(this.reasonAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The chosen row is kept only in the adapter, and submit reads it back from there.
		this.reasonAdapter.setSelectedIndex(position);
	}

	private GuildInfo target;
}
