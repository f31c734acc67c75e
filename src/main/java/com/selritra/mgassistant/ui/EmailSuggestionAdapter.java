/*
 * Feeds the email-suggestion ListView in LoginView. Each item is a two-string array built by
 * LoginView, and each row is bound by the inflated cell_email view through CellBindable.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;

public class EmailSuggestionAdapter extends BaseAdapter {
	final LoginView loginView;
	private ArrayList suggestions;
	private LayoutInflater inflater;

	public EmailSuggestionAdapter(LoginView loginView, Context context, ArrayList suggestions) {
		this.loginView = loginView;
		this.suggestions = suggestions;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Element 0 is the typed text up to and including '@'; element 1 is a domain suffix, prefixed
	 * with '@' when the typed part lacks one. Joined, they give the full address that LoginView
	 * puts into the username field.
	 */
	public String[] getSuggestion(int position) {
		return (String[]) suggestions.get(position);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return getSuggestion(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0. LoginView reads the tapped row through getItem, so ids are not
		// used.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused. The root of cell_email must be a CellBindable.
		if (view == null)
			view = inflater.inflate(R.layout.cell_email, null);

		((CellBindable) view).bind(getSuggestion(position), position, this);
		return view;
	}

}
