/*
 * Five untyped fields feed three build methods, and each method checks a different subset for null
 * before casting the fields into its own model. buildReport makes a CrashReport, buildFrame an
 * ExceptionModel and buildSymbol a FrameModel. A failed check throws IllegalStateException listing
 * labels for the null fields, and a cast to the wrong type throws ClassCastException.
 */
package app.bookshelf;

import java.util.List;

import app.framework.common.app.payment.log.PaymentLogHelpersKt;
import crashreport.CrashReport;
import crashreport.ExceptionModel;
import crashreport.FrameModel;
import crashreport.ProcessInfo;
import crashreport.SignalInfo;
import crashreport.StackFrameSource;
import reporting.ReportMeta;
import reporting.ReportValue;
import threading.ReportThreads;

public final class ReportModelBuilder {
    public Object type;
    public Object symbol;
    public Object frames;
    public Object signal;
    public Object binaries;

    /**
     * Fills all five fields at once. The no-argument constructor leaves them null so callers can
     * assign the public fields directly.
     */
    public ReportModelBuilder ( ReportMeta reportMeta , ReportThreads reportThreads , ReportValue
    reportValue , ReportValue reportValue2 , ReportThreads reportThreads2 ) {
        type = reportMeta;
        symbol = reportThreads;
        frames = reportValue;
        signal = reportValue2;
        binaries = reportThreads2;
    }

    public final CrashReport buildReport() {
        String missing = "";
        // Only signal and binaries are checked, so null type, symbol or frames pass into the
        // CrashReport as null.
        if (signal == null) {
            missing = " signal";
        }
        if (binaries == null) {
            missing = missing + " binaries";
        }
        if (missing.isEmpty()) {
            return new CrashReport((List)type, (StackFrameSource) symbol, (ProcessInfo)
            frames, (SignalInfo)this.signal, (List)binaries);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    public final ExceptionModel buildFrame() {
        String missing = "";
        // Checks type, frames and binaries, and labels a null binaries as " overflowCount". Symbol
        // and signal may be null.
        if (type == null) {
            missing = " type";
        }
        if (frames == null) {
            missing = missing + " frames";
        }
        if (binaries == null) {
            missing = PaymentLogHelpersKt.concatStrings(missing, " overflowCount");
        }
        if (missing.isEmpty()) {
            return new ExceptionModel((String)type, (String)symbol, (List)frames, (StackFrameSource) signal, (Integer)binaries);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    public final FrameModel buildSymbol() {
        String missing = "";
        // The labels differ from the field names: type reports " pc", signal " offset" and
        // binaries " importance". Frames is not checked.
        if (type == null) {
            missing = " pc";
        }
        if (symbol == null) {
            missing = missing + " symbol";
        }
        if (signal == null) {
            missing = PaymentLogHelpersKt.concatStrings(missing, " offset");
        }
        if (binaries == null) {
            missing = PaymentLogHelpersKt.concatStrings(missing, " importance");
        }
        if (missing.isEmpty()) {
            return new FrameModel((Long)type, (String)symbol, (String)frames, (Long)this.signal, (Integer)binaries);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    public ReportModelBuilder() {}
}
