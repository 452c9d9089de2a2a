// Stand-in for bigkoo pickerview (Android-PickerView), which no registry serves:
// com.bigkoo.pickerview.view.BasePickerView, the base of the app's ui/views/OptionsPickerView (its only
// user), which falls back to the default colors here when its own color is 0.
// show(View) is the one member the caller does not use: it is what puts the picker on screen and
// sets clickView.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A picker shown either over the container view (by default the activity's content) on a dimmed
 * background, or, when isDialog(), in a Dialog.
 */
public class BasePickerView {
    protected final Context context;
    /** The subclass inflates its content into this. */
    protected ViewGroup contentContainer;
    /** Where show() adds the picker when not a dialog; null means the activity's content view. */
    protected ViewGroup container;
    protected int defaultButtonTextColor = 0xFF057DFF;
    protected int defaultTopBarColor = 0xFFF5F5F5;
    protected int defaultTitleColor = 0xFF000000;
    protected int defaultWheelBgColor = 0xFFFFFFFF;
    /** The view given to the last show(View). */
    protected View clickView;

    private FrameLayout rootView;
    private Dialog dialog;
    private int dialogGravity = Gravity.CENTER;
    private boolean keyBackCancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
        contentContainer = new FrameLayout(context);
        // Touches on the content are not touches outside.
        contentContainer.setClickable(true);
    }

    /** Where the content sits in the dialog's window; 0 keeps Gravity.CENTER. Read by initViews(). */
    protected void setDialogGravity(int gravity) {
        if (gravity != 0) {
            dialogGravity = gravity;
        }
    }

    /** Whether the back key dismisses the picker. Read by initViews() and initEvents(). */
    protected void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /** Puts contentContainer into the root view, and that into a Dialog when isDialog(). */
    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.addView(contentContainer);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setCancelable(keyBackCancelable);
            dialog.setContentView(rootView);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(dialogGravity);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            // Touches outside the content do not reach the views below.
            rootView.setClickable(true);
        }
    }

    /** Back key handling when shown over the container (a Dialog handles it itself). */
    protected void initEvents() {
        if (dialog != null) {
            return;
        }
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable) {
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /** Whether a touch outside the content dismisses the picker. Call after initViews(). */
    protected void setOutSideCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            return;
        }
        rootView.setOnTouchListener(!cancelable ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
    }

    protected View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup parent = container != null ? container
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Added at once with no animation, where the library's picker slides in with an animation.
        parent.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public void dismiss() {
        // Removes the picker at once, where the library's picker plays an exit animation first and
        // is removed when it ends.
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isDialog() {
        return false;
    }
}
