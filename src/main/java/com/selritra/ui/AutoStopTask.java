/*
 * Posted 60 seconds after a recording starts; it stops the recording and reports it only if one is
 * still active.
 */
package com.selritra.ui;

class AutoStopTask implements Runnable
{
	@Override
	public void run()
	{
		if (owner.recorder != null)
			owner.stopRecording(true);
	}
	
	final RecordButton	owner;
	
	AutoStopTask(RecordButton recordbutton)
	{
		super();
		owner = recordbutton;
	}
}
