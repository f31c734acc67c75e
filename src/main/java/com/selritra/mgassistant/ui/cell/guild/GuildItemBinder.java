/*
 * Contract for showing one GuildInfo in a row's button, info panel and statistics text view.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.service.model.GuildInfo;

public interface GuildItemBinder {

	void bindItem(GuildInfo guild, Button itemButton, LinearLayout infoPanel, TextView statistics);
}
