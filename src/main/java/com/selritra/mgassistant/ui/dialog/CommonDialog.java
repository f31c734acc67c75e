/*
 * Subclass of DMCommonDialog whose protected constructor passes null to its superclass.
 */
package com.selritra.mgassistant.ui.dialog;

/**
 * 封装DMCommonDialog
 */
public class CommonDialog extends DMCommonDialog {

	protected CommonDialog() {
		super(null);
	}
}
