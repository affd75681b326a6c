/*
 * Runs the work that reportCrash waits for on its own thread. It builds a CrashRecord from the
 * values it was given and, depending on the report mode, saves it, sends it through reportRecord,
 * or does neither; on the mode-0 path, reportRecord sets reportFinished.
 */
package com.testin.agent.crash;

import com.testin.agent.record.CrashRecord;
import com.testin.agent.util.RecordUtil;
import com.testin.agent.util.SystemUtil;

class ReportThread extends Thread { 

	private final int type; 

	private final String title;

	private final String content;

	final CrashHandler owner;

	ReportThread(CrashHandler owner, int type, String title, String content) {
		this.owner = owner;
		this.type = type;
		this.title = title; 
		this.content = content; 
	}

	@Override
	public void run() {
		CrashRecord crashRecord = RecordUtil.createRecord(owner.context, type, 10,
				"", title, content);

		// Mode 1 stores locally, 0 sends now, and other values only release the waiting
		// reportCrash.
		int reportMode = SystemUtil.getReportMode(owner.context);
		switch (reportMode) {
		case 1: // store the record locally
			try {
				RecordUtil.saveRecord(owner.context, crashRecord);
			} catch (Exception e) {
				CrashHandler.logException(e);
			} finally {
				owner.reportFinished = true;
			}
			break;
		case 0: // report the record now
			owner.reportRecord(crashRecord);
			break;
		default:
			owner.reportFinished = true;
			break;
		}
		// The thread was built without a Runnable target, so this call does nothing.
		super.run();
	}
}
