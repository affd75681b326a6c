/*
 * Builds one exception record (record type 11) on its own thread. It then either saves the record
 * locally or hands it to CrashHandler.reportRecord, as chosen by SystemUtil.getReportMode.
 */
package com.testin.agent.crash;

import com.testin.agent.record.CrashRecord;
import com.testin.agent.util.RecordUtil;
import com.testin.agent.util.SystemUtil;

/** 同 ReportThread，记录类型为 11 (exception) */
class ExceptionReportThread extends Thread {

	private final int type;

	private final String title;

	private final String content;

	final CrashHandler owner;

	ExceptionReportThread(CrashHandler owner, int type, String title, String content) {
		this.owner = owner;
		this.type = type;
		this.title = title;
		this.content = content;
		// The owner's flag is set at construction, before start or run, so the owner sees a report
		// as pending from that point on.
		owner.exceptionReported = true;
	}

	@Override
	public void run() {
		CrashRecord crashRecord = RecordUtil.createRecord(owner.context, type, 11,
				"", title, content);
		// Mode 1 stores the record in RecordStore for a later upload; 0, the default, or any other
		// value reports it at once.
		if (SystemUtil.getReportMode(owner.context) == 1) {
			RecordUtil.saveRecord(owner.context, crashRecord);
		} else {
			owner.reportRecord(crashRecord);
		}
	}
}
