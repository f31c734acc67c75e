package com.selritra.ui;

/**
 * Takes the "too short" popup away a second after it was shown.
 */
class TooShortTask implements Runnable
{
	@Override
	public void run()
	{
		owner.dismissPopup();
	}
	
	final RecordButton	owner;
	
	TooShortTask(RecordButton recordbutton)
	{
		super();
		owner = recordbutton;
	}
}
