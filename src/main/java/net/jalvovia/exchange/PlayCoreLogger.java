/*
 * One tag string serves three roles. It is the prefix for formatted log messages, the package that
 * recognised SSL socket classes must live in, and the span text that stops a text scan. The
 * constructor chosen decides how the tag is built, with variant numbers selecting length
 * validation or a process-id prefix.
 */
package net.jalvovia.exchange;

import a9.AccessChecker;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import androidx.room.y_2;
import app.bookshelf.AppHelpers;
import java.util.IllegalFormatException;
import java.util.Locale;
import javax.net.ssl.SSLSocket;
import m1.LogTagProvider;
import t0.ScanState;
import t0.TextMatcher;
import ud.OpenSslSocketAdapter;
import ud.SocketAdapter;
import ud.SocketAdapterDelegate;

public final class PlayCoreLogger implements LogTagProvider, TextMatcher, SocketAdapter {
    public String tag;

    public PlayCoreLogger(int variant, String value, String detail) {
        // Only variant 2 validates: a null tag throws, and a 24-character tag is rejected while a
        // 23-character one is kept.
        if (variant != 2) {
            this.tag = value;
            return;
        }
        if (value == null) {
            throw new NullPointerException("log tag cannot be null");
        }
        if (value.length() <= 23) {
            this.tag = value;
            if (detail != null) {
                detail.length();
            }
            return;
        }
        throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", value, 23));
    }

    public PlayCoreLogger() {
        this.tag = "com.google.android.gms.org.conscrypt";
    }

    public PlayCoreLogger(String value, int variant) {
        if (variant != 3) {
            if (variant != 4) {
                this.tag = value;
                return;
            } else {
                this.tag = value;
                return;
            }
        }
        // For example, uid 10100 and pid 4321 put "UID: [10100]  PID: [4321] " before the value.
        this.tag = ("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ").concat(value);
    }

    public PlayCoreLogger(int variant) {
    }

    public static String formatMessage(String tag, String message, Object... args) {
        String formatted = message;
        // Formatting runs only when arguments are given, so a message with a stray % and no
        // arguments stays as it is. A mismatched pattern keeps the raw text and appends the
        // arguments, so tag "T", "n=%d" and "x" give "T : n=%d [x]".
        if (args.length > 0) {
            try {
                formatted = String.format(Locale.US, formatted, args);
            } catch (IllegalFormatException e) {
                "Unable to format ".concat(formatted);
                formatted = formatted + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return AppHelpers.concat3(tag, " : ", formatted);
    }

    @Override
    public final boolean matchesSocketPackage(SSLSocket sslSocket) {
        // The trailing dot limits matches to classes inside the tag's package, not to packages
        // whose names merely start with the same text.
        return sslSocket.getClass().getName().startsWith(this.tag + ".");
    }

    @Override
    public final Object unwrap() {
        return this;
    }

    @Override
    public final SocketAdapterDelegate buildAdapter(SSLSocket sslSocket) {
        PlayCoreLogger playCoreLogger = OpenSslSocketAdapter.providerFactory;
        Class<?> socketClass = sslSocket.getClass();
        Class<?> current = socketClass;
        // The hierarchy is matched by simple name. Reaching the null superclass above Object
        // without a match throws AssertionError.
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new OpenSslSocketAdapter(current);
    }

    @Override
    public final boolean acceptSpan(CharSequence text, int start, int end, ScanState scanState) {
        if (!TextUtils.equals(text.subSequence(start, end), this.tag)) {
            return true;
        }
        // A span equal to the tag keeps the lowest two flag bits and sets 4, so 11 becomes 3 | 4 =
        // 7, and false is returned. Any other span returns true.
        scanState.flags = scanState.flags & 3 | 4;
        return false;
    }

    public final void debug(String message, Object... args) {
        // Levels 3, 6 and 4 are Log.DEBUG, Log.ERROR and Log.INFO. They are checked against the
        // fixed "PlayCore" tag, not this.tag.
        if (Log.isLoggable("PlayCore", 3)) {
            formatMessage(this.tag, message, args);
        }
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    public final void error(RemoteException remoteException, String message, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            formatMessage(this.tag, message, args);
        }
    }

    public final void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            formatMessage(this.tag, message, args);
        }
    }

    @Override
    public final void closeStatement(y_2 statement) {
        AccessChecker.bind(statement, null);
    }

    public PlayCoreLogger(String query) {
        this.tag = query;
    }
}
