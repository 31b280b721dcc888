/*
 * Fixed-width dialog that inflates dia_share_loading when created and resizes its window each time
 * it starts. The width is 57% of the screen width and the height wraps the content. The caller
 * supplies the theme through the constructor.
 */
package app.framework.common.app.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tibok.app.R;

public final class ShareLoadingDialog extends Dialog {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_share_loading);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = getContext();
        // On a screen 1080 pixels wide this gives 615.6, which the int cast below truncates to
        // 615.
        float dialogWidth = 0.57f * context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public ShareLoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
