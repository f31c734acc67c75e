/*
 * Hosts the new year guide by starting NewYearGuideView through the base activity with empty view
 * parameters.
 */
package com.selritra.mgassistant.ui.newyear;

import android.os.Bundle;

import org.lorralix.view.manager.BaseActivity;
import org.lorralix.view.manager.ViewParam;

public class NewYearGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startView(NewYearGuideView.class,new ViewParam());
		
	}

}
